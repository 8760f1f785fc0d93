package observer;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eldebex.smsparser.core.view.EmptyRecyclerView;

/**
 * Switches an EmptyRecyclerView between its list and its empty text as the adapter's contents
 * change, and ends the loading state that refreshData started.
 */
public final class EmptyStateObserver extends RecyclerView.AdapterDataObserver {
    public final EmptyRecyclerView view;
    public final RecyclerView.Adapter adapter;

    public EmptyStateObserver(EmptyRecyclerView view, RecyclerView.Adapter adapter) {
        this.view = view;
        this.adapter = adapter;
    }

    public final void update() {
        // An adapter that was replaced on the view no longer decides what it shows.
        if (this.view.recyclerView.getAdapter() != this.adapter) {
            return;
        }
        boolean empty = this.adapter.getItemCount() == 0;
        this.view.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        this.view.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        this.view.emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        this.view.swipeRefresh.setRefreshing(false);
    }

    @Override
    public final void onChanged() {
        update();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        update();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        update();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        update();
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        update();
    }
}
