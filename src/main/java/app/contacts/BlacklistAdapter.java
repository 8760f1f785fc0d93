/*
 * Shows each blacklist entry as a row with its value and a type label, and hands a tapped entry to
 * the listener. The list is kept by reference, so changes the owner makes to it show only after a
 * notify call. The row count reads the list's current size.
 */
package app.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.blacklist.ui.BlacklistFragmentRef;

import com.eldebex.smsparser.cleversms.R;
import com.eldebex.smsparser.cleversms.model.BlackListModel;

import java.util.ArrayList;

/**
 * The blacklist entries: the value, and whether it matches the sender or the text, as a plain text
 * or an expression. A tap opens the entry in the edit dialog.
 */
public final class BlacklistAdapter extends RecyclerView.Adapter<BlacklistAdapter.ViewHolder> {
    /**
     * Elements are cast to BlackListModel when bound; any other type would throw.
     */
    public final ArrayList items;
    public final Context context;
    public final BlacklistFragmentRef listener;

    public BlacklistAdapter(ArrayList items, Context context, BlacklistFragmentRef listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_blacklist, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BlackListModel model = (BlackListModel) items.get(position);
        holder.valueText.setText(model.getValue());
        // Type 2 gets the text label and any other type the sender label. For an expression, that
        // label is passed into the expression string, so type 2 with an expression shows the
        // expression format around the text label.
        String type = context.getString(model.getType() == 2 ? R.string.blacklist_type_text : R.string.blacklist_type_sender);
        if (model.isExpression()) {
            type = context.getString(R.string.blacklist_type_expression, type);
        }
        holder.typeText.setText(type);
        holder.itemView.setOnClickListener(view -> listener.onItemClick(model));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView valueText;
        public final TextView typeText;

        public ViewHolder(View view) {
            super(view);
            this.valueText = view.findViewById(R.id.text_blacklist_value);
            this.typeText = view.findViewById(R.id.text_blacklist_type);
        }
    }
}
