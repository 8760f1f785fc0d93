package app.contacts;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldebex.smsparser.cleversms.R;

/**
 * Holds the views of one conversation row. Each view is looked up once, when the holder is
 * created.
 */
public final class ConversationViewHolder extends RecyclerView.ViewHolder {
    public final TextView title;
    public final TextView snippet;
    public final CardView card;
    public final FrameLayout avatarFrame;
    public final ImageView avatar;
    public final TextView displayName;
    public final ViewFlipper simFlipper;
    public final ImageView simIcon;
    public final ViewGroup simContainer;
    public final TextView dateText;
    public final TextView timeText;
    public final CardView secondaryCard;
    public final FrameLayout secondaryAvatarFrame;
    public final ImageView secondaryAvatar;
    public final TextView secondaryName;
    public final ImageView secondaryIcon;
    public final RadioButton selectRadio;
    public final ViewGroup selectContainer;
    public final Button selectButton;
    public final ViewGroup actionContainer;
    public final Button actionButton;

    /**
     * An id missing from the inflated layout leaves its field null. A view of another class throws
     * ClassCastException.
     */
    public ConversationViewHolder(Context context, View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.title);
        // Field names don't follow the ids: snippet reads R.id.text, displayName reads
        // R.id.simSlot and timeText reads R.id.textSecondary.
        this.snippet = (TextView) view.findViewById(R.id.text);
        this.card = (CardView) view.findViewById(R.id.card);
        this.avatarFrame = (FrameLayout) view.findViewById(R.id.avatarFrame);
        this.avatar = (ImageView) view.findViewById(R.id.avatarIcon);
        this.displayName = (TextView) view.findViewById(R.id.simSlot);
        this.simFlipper = (ViewFlipper) view.findViewById(R.id.simFlipper);
        this.simIcon = (ImageView) view.findViewById(R.id.simIcon);
        this.simContainer = (ViewGroup) view.findViewById(R.id.sim);
        this.dateText = (TextView) view.findViewById(R.id.date);
        this.timeText = (TextView) view.findViewById(R.id.textSecondary);
        // The secondary views mirror the primary ones under ids ending in Secondary.
        this.secondaryCard = (CardView) view.findViewById(R.id.cardSecondary);
        this.secondaryAvatarFrame = (FrameLayout) view.findViewById(R.id.avatarFrameSecondary);
        this.secondaryAvatar = (ImageView) view.findViewById(R.id.avatarIconSecondary);
        this.secondaryName = (TextView) view.findViewById(R.id.simSlotSecondary);
        this.secondaryIcon = (ImageView) view.findViewById(R.id.simIconSecondary);
        this.selectRadio = (RadioButton) view.findViewById(R.id.selectRadio);
        this.selectContainer = (ViewGroup) view.findViewById(R.id.selectContainer);
        this.selectButton = (Button) view.findViewById(R.id.selectButton);
        this.actionContainer = (ViewGroup) view.findViewById(R.id.actionContainer);
        this.actionButton = (Button) view.findViewById(R.id.actionButton);
    }
}
