/*
 * Looks up the name, address and avatar views of a contact row once, when the holder is created,
 * so binding code can set them without searching the view tree.
 */
package app.contacts;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldebex.smsparser.cleversms.R;

/**
 * One contact number of the contact picker (layout item_add_conversation).
 */
public final class ContactViewHolder extends RecyclerView.ViewHolder {
    /**
     * Kept for use while binding; the holder itself does nothing with it.
     */
    public final Context context;
    public final TextView nameView;
    public final TextView addressView;
    public final ImageView avatarView;

    public ContactViewHolder(Context context, View view) {
        super(view);
        this.context = context;
        this.nameView = (TextView) view.findViewById(R.id.contact_name);
        this.addressView = (TextView) view.findViewById(R.id.contact_address);
        this.avatarView = (ImageView) view.findViewById(R.id.contact_avatar);
    }
}
