/*
 * Finds each view of the message details dialog once, in bind, and keeps it in a final field so
 * the dialog code can set texts without further lookups. bind takes the inflated root, which must
 * be a RelativeLayout, and looks up the ten TextViews by id.
 */
package databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldebex.smsparser.cleversms.R;

/**
 * The views of the message details dialog (layout message_detail). Each date or status has its
 * label next to it.
 */
public final class MessageDetailBinding {
    public final RelativeLayout root;
    public final TextView addressView;
    public final TextView directionView;
    public final TextView dateLabel;
    public final TextView dateView;
    public final TextView statusLabel;
    public final TextView statusView;
    public final TextView sentLabel;
    public final TextView sentDateView;
    public final TextView deliveredLabel;
    public final TextView deliveredDateView;

    public MessageDetailBinding(RelativeLayout root, TextView addressView, TextView directionView, TextView dateLabel,
            TextView dateView, TextView statusLabel, TextView statusView, TextView sentLabel, TextView sentDateView,
            TextView deliveredLabel, TextView deliveredDateView) {
        this.root = root;
        this.addressView = addressView;
        this.directionView = directionView;
        this.dateLabel = dateLabel;
        this.dateView = dateView;
        this.statusLabel = statusLabel;
        this.statusView = statusView;
        this.sentLabel = sentLabel;
        this.sentDateView = sentDateView;
        this.deliveredLabel = deliveredLabel;
        this.deliveredDateView = deliveredDateView;
    }

    /**
     * The cast of view throws ClassCastException if the layout's root is not a RelativeLayout. A
     * missing id gives null, which the constructor stores unchecked, so that failure shows only
     * when the field is used.
     */
    public static MessageDetailBinding bind(View view) {
        // Arguments follow the constructor order: address and direction, then the date, status,
        // sent and delivered pairs, each label before its value.
        return new MessageDetailBinding((RelativeLayout) view,
                (TextView) view.findViewById(R.id.detail_address),
                (TextView) view.findViewById(R.id.detail_direction),
                (TextView) view.findViewById(R.id.detail_date_label),
                (TextView) view.findViewById(R.id.detail_date),
                (TextView) view.findViewById(R.id.detail_status_label),
                (TextView) view.findViewById(R.id.detail_status),
                (TextView) view.findViewById(R.id.detail_sent_label),
                (TextView) view.findViewById(R.id.detail_sent_date),
                (TextView) view.findViewById(R.id.detail_delivered_label),
                (TextView) view.findViewById(R.id.detail_delivered_date));
    }
}
