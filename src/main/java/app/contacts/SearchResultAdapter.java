/*
 * Shows paged message search results, each inflated from list_item into a SearchResultViewHolder.
 * Binding fills a primary and a secondary card with the same content and makes only one of them
 * visible, chosen by the item's type. Each result gets its body, highlighted against the current
 * query and linkified, plus the formatted date, the address and an optional contact name. It also
 * gets an avatar built from the photo, name or address, and on dual-SIM devices a tinted badge
 * with the SIM slot number. Taps and long presses on the row and on both body views go to the
 * SearchResultHandler.
 */
package app.contacts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.telephony.SubscriptionInfo;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.eldebex.smsparser.cleversms.R;
import com.eldebex.smsparser.cleversms.model.MessageSearchModel;

import app.conversation.SearchResultHandler;

import com.eldebex.smsparser.cleversms.app.AppContext;
import app.core.SingletonHolder;

import app.notify.BitmapHelper;
import app.notify.DateFormatter;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.sms.SmsHelper;

import app.notifications.AppHelpersKt;

/**
 * Items are MessageSearchModel objects; getItem's result is cast to that type without a check.
 */
public final class SearchResultAdapter extends PagedListAdapter {
    public final Context context;
    public final SearchResultHandler actionListener;
    /**
     * Search text used for highlighting; null or empty shows the body unchanged. It is read at
     * bind time, so a new query only affects rows bound after it is set.
     */
    public String query;
    /**
     * SIM subscriptions read once, when the adapter is built. Every bind matches against this
     * list, so it reflects the SIMs present at construction.
     */
    public final List subscriptions;

    public SearchResultAdapter(Context context, SearchResultHandler actionListener, DiffUtil.ItemCallback diffItemCallback) {
        // The diff callback lets PagedListAdapter work out which rows changed when a new paged
        // list is submitted.
        super(diffItemCallback);
        Intrinsics.checkNotNullParameter(actionListener, "actionListener");
        this.context = context;
        this.actionListener = actionListener;
        this.query = "";
        this.subscriptions = AppHelpersKt.getSmsHelper().getSubscriptions();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = this.context;
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row gets its layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new SearchResultViewHolder(context, view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SearchResultViewHolder searchHolder = (SearchResultViewHolder) holder;
        MessageSearchModel item = (MessageSearchModel) getItem(position);
        // getItem can return null for a placeholder whose page has not loaded yet; such a holder
        // is left as it is.
        if (item != null) {
            int type = item.getType();
            View card = searchHolder.card;
            View secondaryCard = searchHolder.secondaryCard;
            // Type 1 shows the primary card and hides the secondary one; any other type does the
            // reverse. 8 is View.GONE and 0 is View.VISIBLE, so the hidden card takes no space.
            if (type == 1) {
                secondaryCard.setVisibility(8);
                card.setVisibility(0);
            } else {
                secondaryCard.setVisibility(0);
                card.setVisibility(8);
            }
            String query = this.query;
            CharSequence body;
            // Example: a null or empty query keeps the plain body; the query "bank" sends the body
            // and "bank" through highlightMatches.
            if (query != null && query.length() != 0) {
                String text = item.getBody();
                String query2 = this.query;
                Intrinsics.checkNotNull(query2);
                body = AppHelpersKt.highlightMatches(text, query2);
            } else {
                body = item.getBody();
            }
            // SPANNABLE stores the text so that spans can be added to it afterwards, which Linkify
            // relies on.
            TextView.BufferType bufferType = TextView.BufferType.SPANNABLE;
            TextView bodyText = searchHolder.bodyText;
            // Both bodies get the same text. Linkify runs after setText because setting the text
            // again would replace the links.
            bodyText.setText(body, bufferType);
            TextView bodyTextSecondary = searchHolder.bodyTextSecondary;
            bodyTextSecondary.setText(body, bufferType);
            // Linkify.ALL covers web, email, phone and map links.
            Linkify.addLinks(bodyText, Linkify.ALL);
            Linkify.addLinks(bodyTextSecondary, Linkify.ALL);
            SingletonHolder formatterHolder = DateFormatter.HOLDER;
            // DateFormatter is a singleton taken from its holder with the application context. The
            // same date is formatted once for each card: title holds the primary card's date and
            // dateText the secondary card's.
            String date = ((DateFormatter) formatterHolder.getInstance(AppContext.getContext())).formatDateTime(item.getDate());
            searchHolder.title.setText(date);
            String dateSecondary = ((DateFormatter) formatterHolder.getInstance(AppContext.getContext())).formatDateTime(item.getDate());
            searchHolder.dateText.setText(dateSecondary);
            searchHolder.addressText.setText(item.getAddress());
            searchHolder.addressTextSecondary.setText(item.getAddress());
            TextView nameText = searchHolder.nameText;
            // Both name views are hidden first and shown only for a non-empty name, so a recycled
            // holder does not keep the previous result's name.
            nameText.setVisibility(8);
            TextView nameTextSecondary = searchHolder.nameTextSecondary;
            nameTextSecondary.setVisibility(8);
            String name = item.getName();
            if (name != null && name.length() != 0) {
                nameText.setVisibility(0);
                nameTextSecondary.setVisibility(0);
                nameText.setText(item.getName());
                nameTextSecondary.setText(item.getName());
            }
            Uri photo = item.getPhoto();
            Context context = this.context;
            // Receives the subscription found for the SIM badge further down; it stays null when
            // none matches.
            Object match = null;
            Drawable avatarDrawable;
            // A photo that cannot be loaded leaves the avatar empty, as in the conversation list.
            if (photo != null) {
                BitmapHelper bitmapHelper = AppContext.getBitmapHelper();
                Uri photo2 = item.getPhoto();
                Intrinsics.checkNotNull(photo2);
                Bitmap bitmap = bitmapHelper.loadFromUri(photo2);
                avatarDrawable = bitmapHelper.toRoundedDrawable(bitmap);
            } else {
                // Without a photo, the avatar comes from the contact name, otherwise from the
                // address. Example: name "anna" gives "A". With no name, address "bank" gives "B",
                // while an address starting with "+" or a digit gets the theme's avatar icon
                // instead.
                BitmapHelper roundingHelper;
                BitmapHelper textHelper;
                String letter;
                int textColor;
                int backgroundColor;
                Bitmap bitmap;
                if (item.getName() != null) {
                    // Avatar with the first letter of the contact name
                    roundingHelper = AppContext.getBitmapHelper();
                    textHelper = AppContext.getBitmapHelper();
                    String name2 = item.getName();
                    letter = String.valueOf(name2 != null ? Character.valueOf(Character.toUpperCase(StringsKt.first(name2))) : null);
                    Intrinsics.checkNotNullParameter(context, "context");
                    // Colours come from the theme. obtainStyledAttributes with a null attribute
                    // set reads them from the context's theme, and getColor falls back to 0 when
                    // the attribute is missing. recycle in finally releases the TypedArray even if
                    // reading throws.
                    TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, new int[] { R.attr.appColor1Contrast });
                    Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "obtainStyledAttributes(...)");
                    try {
                        textColor = obtainStyledAttributes.getColor(0, 0);
                    } finally {
                        obtainStyledAttributes.recycle();
                    }
                    TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(null, new int[] { R.attr.appColor1 });
                    Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes2, "obtainStyledAttributes(...)");
                    try {
                        backgroundColor = obtainStyledAttributes2.getColor(0, 0);
                    } finally {
                        obtainStyledAttributes2.recycle();
                    }
                    bitmap = textHelper.drawTextBitmap(letter, textColor, 30, 40, 40, backgroundColor);
                } else if (!Character.isLetter(StringsKt.first(item.getAddress()))) {
                    // Address without a leading letter gets the generic icon
                    roundingHelper = AppContext.getBitmapHelper();
                    BitmapHelper iconHelper = AppContext.getBitmapHelper();
                    Intrinsics.checkNotNullParameter(context, "context");
                    TypedArray obtainStyledAttributes3 = context.obtainStyledAttributes(null, new int[] { R.attr.appAvatarIcon });
                    Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes3, "obtainStyledAttributes(...)");
                    Drawable iconDrawable;
                    try {
                        iconDrawable = obtainStyledAttributes3.getDrawable(0);
                    } finally {
                        obtainStyledAttributes3.recycle();
                    }
                    // The theme must define appAvatarIcon; a null drawable makes checkNotNull
                    // throw NullPointerException here.
                    Intrinsics.checkNotNull(iconDrawable);
                    TypedArray obtainStyledAttributes4 = context.obtainStyledAttributes(null, new int[] { R.attr.appColor1 });
                    Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes4, "obtainStyledAttributes(...)");
                    int iconColor;
                    try {
                        iconColor = obtainStyledAttributes4.getColor(0, 0);
                    } finally {
                        obtainStyledAttributes4.recycle();
                    }
                    // The icon bitmap gets appColor1 as its colour argument, the same attribute
                    // the letter avatars use as background.
                    bitmap = iconHelper.drawableToBitmap(iconDrawable, 40, 40, iconColor);
                } else {
                    // Avatar with the first letter of the address
                    roundingHelper = AppContext.getBitmapHelper();
                    textHelper = AppContext.getBitmapHelper();
                    letter = String.valueOf(Character.toUpperCase(StringsKt.first(item.getAddress())));
                    Intrinsics.checkNotNullParameter(context, "context");
                    TypedArray obtainStyledAttributes5 = context.obtainStyledAttributes(null, new int[] { R.attr.appColor1Contrast });
                    Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes5, "obtainStyledAttributes(...)");
                    try {
                        textColor = obtainStyledAttributes5.getColor(0, 0);
                    } finally {
                        obtainStyledAttributes5.recycle();
                    }
                    TypedArray obtainStyledAttributes6 = context.obtainStyledAttributes(null, new int[] { R.attr.appColor1 });
                    Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes6, "obtainStyledAttributes(...)");
                    try {
                        backgroundColor = obtainStyledAttributes6.getColor(0, 0);
                    } finally {
                        obtainStyledAttributes6.recycle();
                    }
                    bitmap = textHelper.drawTextBitmap(letter, textColor, 30, 40, 40, backgroundColor);
                }
                // Every fallback ends in a bitmap that is rounded here, and the one drawable is
                // then set on both avatars.
                avatarDrawable = roundingHelper.toRoundedDrawable(bitmap);
            }
            searchHolder.avatar.setImageDrawable(avatarDrawable);
            searchHolder.secondaryAvatar.setImageDrawable(avatarDrawable);
            FrameLayout simBadge = searchHolder.simBadge;
            // Both SIM badges start hidden on every bind. They are shown only on a dual-SIM device
            // with a subscription matching the item, so a recycled row drops any old badge.
            simBadge.setVisibility(8);
            FrameLayout secondarySimBadge = searchHolder.secondarySimBadge;
            secondarySimBadge.setVisibility(8);
            if (AppHelpersKt.getSmsHelper().isDualSim()) {
                AppHelpersKt.getSmsHelper();
                // The item's subId is used only when it is positive; null, 0 or a negative value
                // fall back to the default subscription. Example: subId 3 looks for subscription
                // 3, while subId null looks for the default one.
                int subscriptionId = SmsHelper.getDefaultSubscriptionId();
                if (item.getSubId() != null) {
                    Integer subId = item.getSubId();
                    Intrinsics.checkNotNull(subId);
                    if (subId.intValue() > 0) {
                        Integer subId2 = item.getSubId();
                        Intrinsics.checkNotNull(subId2);
                        subscriptionId = subId2;
                    }
                }
                // A linear search of the cached subscriptions that takes the first one with an
                // equal id.
                Iterator iterator = subscriptions.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (((SubscriptionInfo) next).getSubscriptionId() == subscriptionId) {
                        match = next;
                        break;
                    }
                }
                SubscriptionInfo info = (SubscriptionInfo) match;
                if (info != null) {
                    AppHelpersKt.getSmsHelper();
                    int simSlotIndex = info.getSimSlotIndex();
                    // The badge colour is chosen by SIM slot index, not by subscription id. SRC_IN
                    // paints that colour only over the icon's opaque pixels.
                    int simColor = ContextCompat.getColor(context, SmsHelper.getSimColorId(simSlotIndex));
                    PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                    searchHolder.simBadgeIcon.setColorFilter(simColor, mode);
                    searchHolder.secondarySimBadgeIcon.setColorFilter(simColor, mode);
                    simBadge.setVisibility(0);
                    secondarySimBadge.setVisibility(0);
                    // getSimSlotIndex is zero-based, so adding 1 shows slot 0 as "1" and slot 1 as
                    // "2".
                    String valueOf = String.valueOf(info.getSimSlotIndex() + 1);
                    searchHolder.simSlotText.setText(valueOf);
                    String str2 = String.valueOf(info.getSimSlotIndex() + 1);
                    searchHolder.secondarySimSlotText.setText(str2);
                }
            }
            // New listeners are made on every bind and replace those of the previous item, so a
            // recycled holder always acts on its current result. Type 0 marks the row, 1 the
            // primary body and 2 the secondary body. Each opens the result on a tap and shows its
            // detail on a long press.
            SearchClickListener clickListener = new SearchClickListener(this, item, 0);
            View itemView = searchHolder.itemView;
            itemView.setOnClickListener(clickListener);
            itemView.setOnLongClickListener(new SearchLongClickListener(this, item, 0));
            bodyText.setOnClickListener(new SearchClickListener(this, item, 1));
            bodyText.setOnLongClickListener(new SearchLongClickListener(this, item, 1));
            bodyTextSecondary.setOnClickListener(new SearchClickListener(this, item, 2));
            bodyTextSecondary.setOnLongClickListener(new SearchLongClickListener(this, item, 2));
        }
    }
}
