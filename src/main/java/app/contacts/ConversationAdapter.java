package app.contacts;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.eldebex.smsparser.cleversms.R;
import com.eldebex.smsparser.cleversms.app.AppContext;
import com.eldebex.smsparser.cleversms.model.ConversationModel;

import app.conversation.SearchResultHandler;
import app.notify.BitmapHelper;
import app.notify.DateFormatter;

import java.util.ArrayList;

/**
 * The rows of the conversation list. A tap opens the conversation, a long press starts the
 * selection; in selection mode a tap selects or deselects the row. A row whose delete is pending
 * shows the undo bar instead of its content.
 */
public final class ConversationAdapter extends PagedListAdapter {
    public final Context context;
    public final SearchResultHandler actionListener;
    public boolean selectionMode;
    // Thread ids of the selected rows.
    public final ArrayList<Long> selectedIds = new ArrayList<>();
    // Thread ids of the rows swiped away whose delete is pending.
    public final ArrayList<Long> pendingDeleteThreadIds = new ArrayList<>();

    public ConversationAdapter(Context context, SearchResultHandler actionListener, DiffUtil.ItemCallback diffCallback) {
        super(diffCallback);
        this.context = context;
        this.actionListener = actionListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_conversation, parent, false);
        return new ConversationItemViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConversationItemViewHolder rowHolder = (ConversationItemViewHolder) holder;
        ConversationModel item = (ConversationModel) getItem(position);
        if (item == null) {
            return;
        }
        long threadId = item.getThreadId();
        boolean pending = this.pendingDeleteThreadIds.contains(threadId);
        rowHolder.content.setVisibility(pending ? View.INVISIBLE : View.VISIBLE);
        rowHolder.undoContainer.setVisibility(pending ? View.VISIBLE : View.GONE);
        rowHolder.undoButton.setOnClickListener(new ActionClickListener(this, item, position, 2));

        String name = item.getName();
        rowHolder.name.setText(name != null && name.length() != 0 ? name : item.getAddress());
        rowHolder.snippet.setText(item.getSnippet());
        rowHolder.date.setText(((DateFormatter) DateFormatter.HOLDER.getInstance(AppContext.getContext())).formatDateTime(item.getDate()));
        // Unread conversations are shown in bold.
        Typeface typeface = item.getRead() ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD;
        rowHolder.name.setTypeface(typeface);
        rowHolder.snippet.setTypeface(typeface);
        rowHolder.avatar.setImageDrawable(avatar(item));

        rowHolder.selectRadio.setVisibility(this.selectionMode ? View.VISIBLE : View.GONE);
        rowHolder.selectRadio.setChecked(this.selectedIds.contains(threadId));
        View itemView = rowHolder.itemView;
        itemView.setOnClickListener(view -> {
            if (this.selectionMode) {
                selectConversation(item);
            } else if (this.actionListener.fragment.itemListener != null) {
                this.actionListener.fragment.itemListener.activity.showConversation(item, null, null);
            }
        });
        // In selection mode a long press acts as a tap.
        itemView.setOnLongClickListener(this.selectionMode ? null : new ActionLongClickListener(this, item, this.actionListener, 3));
    }

    /**
     * The photo, else the first letter of the name, else the generic icon for an address that does
     * not start with a letter, else the address's first letter; always rounded.
     */
    public final Drawable avatar(ConversationModel item) {
        BitmapHelper bitmapHelper = AppContext.getBitmapHelper();
        if (item.getPhoto() != null) {
            return bitmapHelper.toRoundedDrawable(bitmapHelper.loadFromUri(item.getPhoto()));
        }
        String name = item.getName();
        String address = item.getAddress();
        int backgroundColor = attrColor(R.attr.appColor1);
        Bitmap bitmap;
        if (name == null && (address.length() == 0 || !Character.isLetter(address.charAt(0)))) {
            TypedArray attrs = this.context.obtainStyledAttributes(null, new int[] { R.attr.appAvatarIcon });
            Drawable icon;
            try {
                icon = attrs.getDrawable(0);
            } finally {
                attrs.recycle();
            }
            bitmap = bitmapHelper.drawableToBitmap(icon, 40, 40, backgroundColor);
        } else {
            String letter = String.valueOf(Character.toUpperCase((name != null ? name : address).charAt(0)));
            bitmap = bitmapHelper.drawTextBitmap(letter, attrColor(R.attr.appColor1Contrast), 30, 40, 40, backgroundColor);
        }
        return bitmapHelper.toRoundedDrawable(bitmap);
    }

    public final int attrColor(int attr) {
        TypedArray attrs = this.context.obtainStyledAttributes(null, new int[] { attr });
        try {
            return attrs.getColor(0, 0);
        } finally {
            attrs.recycle();
        }
    }

    // The selected conversations, in list order.
    public final ArrayList<ConversationModel> getSelectedConversations() {
        ArrayList<ConversationModel> selected = new ArrayList<>();
        PagedList list = getCurrentList();
        if (list != null) {
            for (Object item : list) {
                if (item != null && this.selectedIds.contains(((ConversationModel) item).getThreadId())) {
                    selected.add((ConversationModel) item);
                }
            }
        }
        return selected;
    }

    // Rebinds every row, after selection mode was switched.
    public final void refresh() {
        notifyDataSetChanged();
    }

    // Selects the conversation, or deselects it when it is selected.
    public final void selectConversation(ConversationModel conversation) {
        Long threadId = Long.valueOf(conversation.getThreadId());
        if (this.selectedIds.contains(threadId)) {
            this.selectedIds.remove(threadId);
        } else {
            this.selectedIds.add(threadId);
        }
        notifyDataSetChanged();
    }
}
