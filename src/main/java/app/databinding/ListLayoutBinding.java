/*
 * Inflates list_layout and wraps its views. inflate builds the view tree without attaching it to
 * the parent, then bind finds the add button, the refresh layout and the list by id and casts each
 * one to its type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.ViewBinding;

import com.eldebex.smsparser.cleversms.R;
import com.eldebex.smsparser.core.view.EmptyRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The views of a list screen (layout list_layout): the list under a pull-to-refresh layout, and an
 * add button.
 */
public final class ListLayoutBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final FloatingActionButton addButton;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final EmptyRecyclerView recyclerView;

    public ListLayoutBinding(FrameLayout rootView, FloatingActionButton addButton, SwipeRefreshLayout swipeRefreshLayout, EmptyRecyclerView recyclerView) {
        this.rootView = rootView;
        this.addButton = addButton;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * With attachToRoot false, parent only supplies layout parameters, and the caller adds the
     * returned root itself.
     */
    public static ListLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(R.layout.list_layout, parent, false));
    }

    /**
     * The view passed in must be the FrameLayout root, or the cast throws ClassCastException. An
     * id that is not found returns null, which casts without error and leaves that field null.
     */
    public static ListLayoutBinding bind(View view) {
        return new ListLayoutBinding((FrameLayout) view, (FloatingActionButton) view.findViewById(R.id.add_button),
                (SwipeRefreshLayout) view.findViewById(R.id.list_refresh), (EmptyRecyclerView) view.findViewById(R.id.view_recycler));
    }
}
