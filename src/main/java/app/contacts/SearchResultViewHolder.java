/*
 * Caches the widgets of a search result row. The row carries a primary and a secondary card, each
 * with its own date, body, address, name, avatar and SIM badge views; SearchResultAdapter fills
 * both and shows only one. Each field comes from findViewById once per holder, so binding reads
 * fields instead of searching the view tree. An id missing from the layout leaves its field null.
 */
package app.contacts;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.eldebex.smsparser.cleversms.R;

public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
    /**
     * Despite its name, the adapter writes the primary card's formatted date here.
     */
    public final TextView title;
    public final TextView bodyText;
    public final TextView addressText;
    public final TextView nameText;
    public final CardView card;
    public final ImageView avatar;
    /**
     * simBadge and simBadgeIcon read the avatarFrame and avatarIcon ids. The adapter hides, shows
     * and tints them as the SIM badge.
     */
    public final FrameLayout simBadge;
    public final ImageView simBadgeIcon;
    public final TextView simSlotText;
    /**
     * Holds the secondary card's formatted date; the primary card's date goes to title.
     */
    public final TextView dateText;
    public final TextView bodyTextSecondary;
    public final TextView addressTextSecondary;
    public final TextView nameTextSecondary;
    public final CardView secondaryCard;
    public final ImageView secondaryAvatar;
    public final FrameLayout secondarySimBadge;
    public final ImageView secondarySimBadgeIcon;
    public final TextView secondarySimSlotText;

    public SearchResultViewHolder(Context context, View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.title);
        this.bodyText = (TextView) view.findViewById(R.id.text);
        this.addressText = (TextView) view.findViewById(R.id.address);
        // The adapter shows this view only when the result has a non-empty contact name.
        this.nameText = (TextView) view.findViewById(R.id.name);
        this.card = (CardView) view.findViewById(R.id.card);
        this.avatar = (ImageView) view.findViewById(R.id.avatar);
        this.simBadge = (FrameLayout) view.findViewById(R.id.avatarFrame);
        this.simBadgeIcon = (ImageView) view.findViewById(R.id.avatarIcon);
        this.simSlotText = (TextView) view.findViewById(R.id.simSlot);
        this.dateText = (TextView) view.findViewById(R.id.date);
        this.bodyTextSecondary = (TextView) view.findViewById(R.id.textSecondary);
        this.addressTextSecondary = (TextView) view.findViewById(R.id.addressSecondary);
        this.nameTextSecondary = (TextView) view.findViewById(R.id.nameSecondary);
        this.secondaryCard = (CardView) view.findViewById(R.id.cardSecondary);
        this.secondaryAvatar = (ImageView) view.findViewById(R.id.avatarSecondary);
        this.secondarySimBadge = (FrameLayout) view.findViewById(R.id.avatarFrameSecondary);
        this.secondarySimBadgeIcon = (ImageView) view.findViewById(R.id.avatarIconSecondary);
        this.secondarySimSlotText = (TextView) view.findViewById(R.id.simSlotSecondary);
        ImageView simIconSecondary = (ImageView) view.findViewById(R.id.simIconSecondary);
    }
}
