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
    public final TextView bodyView;
    public final TextView dateLabel;
    public final TextView dateView;
    public final TextView typeLabel;
    public final TextView statusView;
    public final TextView sentLabel;
    public final TextView dateTextView;
    public final TextView readLabel;
    public final TextView dateSentView;

    public MessageDetailBinding(RelativeLayout root, TextView addressView, TextView bodyView, TextView dateLabel,
            TextView dateView, TextView typeLabel, TextView statusView, TextView sentLabel, TextView dateTextView,
            TextView readLabel, TextView dateSentView) {
        this.root = root;
        this.addressView = addressView;
        this.bodyView = bodyView;
        this.dateLabel = dateLabel;
        this.dateView = dateView;
        this.typeLabel = typeLabel;
        this.statusView = statusView;
        this.sentLabel = sentLabel;
        this.dateTextView = dateTextView;
        this.readLabel = readLabel;
        this.dateSentView = dateSentView;
    }

    public static MessageDetailBinding bind(View view) {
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
