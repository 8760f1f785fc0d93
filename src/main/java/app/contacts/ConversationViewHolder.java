/*
 * Caches the widgets of a message row that is built as two alternative cards, a primary and a
 * secondary one. Each card has a date, a body, a SIM badge and a button container, so binding code
 * reads fields instead of searching the view tree. Every field is filled by findViewById, which
 * yields null for an id missing from the inflated layout. The cast throws ClassCastException if
 * the view found is of another class.
 */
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
 * Holds the views of one message row. Each view is looked up once, when the holder is
 * created.
 */
public final class ConversationViewHolder extends RecyclerView.ViewHolder {
    /**
     * Reads R.id.title. The layout's R.id.date is read into secondaryDateText instead.
     */
    public final TextView dateText;
    public final TextView bodyText;
    public final CardView card;
    public final FrameLayout simBadge;
    public final ImageView simBadgeIcon;
    public final TextView simSlotText;
    public final ViewFlipper parseStateFlipper;
    public final ImageView unreadMark;
    public final ViewGroup parsedRowsContainer;
    public final TextView secondaryDateText;
    public final TextView secondaryBodyText;
    public final CardView secondaryCard;
    public final FrameLayout secondarySimBadge;
    public final ImageView secondarySimBadgeIcon;
    public final TextView secondarySimSlotText;
    public final ImageView deliveredMark;
    public final RadioButton selectRadio;
    public final ViewGroup undoContainer;
    public final Button undoButton;
    public final ViewGroup secondaryUndoContainer;
    public final Button secondaryUndoButton;

    /**
     * A renamed or removed layout id leaves its field null rather than failing here, so the error
     * only shows when binding code uses that field.
     */
    public ConversationViewHolder(Context context, View view) {
        super(view);
        this.dateText = (TextView) view.findViewById(R.id.title);
        // Field names don't follow the ids: bodyText reads R.id.text, simSlotText reads
        // R.id.simSlot and secondaryBodyText reads R.id.textSecondary.
        this.bodyText = (TextView) view.findViewById(R.id.text);
        this.card = (CardView) view.findViewById(R.id.card);
        // The badge fields read avatar ids: simBadge reads R.id.avatarFrame and simBadgeIcon reads
        // R.id.avatarIcon. The secondary card repeats this pattern with the Secondary ids.
        this.simBadge = (FrameLayout) view.findViewById(R.id.avatarFrame);
        this.simBadgeIcon = (ImageView) view.findViewById(R.id.avatarIcon);
        this.simSlotText = (TextView) view.findViewById(R.id.simSlot);
        // More names that differ from their ids: parseStateFlipper reads R.id.simFlipper,
        // unreadMark reads R.id.simIcon and parsedRowsContainer reads R.id.sim.
        this.parseStateFlipper = (ViewFlipper) view.findViewById(R.id.simFlipper);
        this.unreadMark = (ImageView) view.findViewById(R.id.simIcon);
        this.parsedRowsContainer = (ViewGroup) view.findViewById(R.id.sim);
        this.secondaryDateText = (TextView) view.findViewById(R.id.date);
        this.secondaryBodyText = (TextView) view.findViewById(R.id.textSecondary);
        this.secondaryCard = (CardView) view.findViewById(R.id.cardSecondary);
        this.secondarySimBadge = (FrameLayout) view.findViewById(R.id.avatarFrameSecondary);
        this.secondarySimBadgeIcon = (ImageView) view.findViewById(R.id.avatarIconSecondary);
        this.secondarySimSlotText = (TextView) view.findViewById(R.id.simSlotSecondary);
        // deliveredMark reads R.id.simIconSecondary, the secondary counterpart of the id behind
        // unreadMark.
        this.deliveredMark = (ImageView) view.findViewById(R.id.simIconSecondary);
        this.selectRadio = (RadioButton) view.findViewById(R.id.selectRadio);
        // The undo fields read selection and action ids. undoContainer and undoButton come from
        // R.id.selectContainer and R.id.selectButton. Their secondary counterparts come from
        // R.id.actionContainer and R.id.actionButton.
        this.undoContainer = (ViewGroup) view.findViewById(R.id.selectContainer);
        this.undoButton = (Button) view.findViewById(R.id.selectButton);
        this.secondaryUndoContainer = (ViewGroup) view.findViewById(R.id.actionContainer);
        this.secondaryUndoButton = (Button) view.findViewById(R.id.actionButton);
    }
}
