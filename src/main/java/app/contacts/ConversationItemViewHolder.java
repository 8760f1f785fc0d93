/*
 * Looks up the views of a conversation row once, when the holder is created, for
 * ConversationAdapter to fill on every bind.
 */
package app.contacts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldebex.smsparser.cleversms.R;

/**
 * Holds the views of one row of the conversation list (layout item_conversation).
 */
public final class ConversationItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * While a delete is pending the adapter makes this INVISIBLE rather than GONE, so the row
     * keeps its height while the undo bar shows.
     */
    public final View content;
    public final ImageView avatar;
    public final TextView name;
    public final TextView snippet;
    public final TextView date;
    /**
     * Visible only in selection mode, and checked when the row's thread id is among the selected
     * ones.
     */
    public final RadioButton selectRadio;
    // The undo bar shown over the row while its delete is pending.
    public final ViewGroup undoContainer;
    public final Button undoButton;

    public ConversationItemViewHolder(View view) {
        super(view);
        this.content = view.findViewById(R.id.row_content);
        this.avatar = (ImageView) view.findViewById(R.id.avatar);
        this.name = (TextView) view.findViewById(R.id.name);
        // The snippet of the conversation goes in the view with id text.
        this.snippet = (TextView) view.findViewById(R.id.text);
        this.date = (TextView) view.findViewById(R.id.date);
        this.selectRadio = (RadioButton) view.findViewById(R.id.selectRadio);
        this.undoContainer = (ViewGroup) view.findViewById(R.id.actionContainer);
        this.undoButton = (Button) view.findViewById(R.id.actionButton);
    }
}
