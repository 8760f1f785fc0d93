package app.binding;

import android.view.View;

/** A layout's views bound by id; BaseFragment.createContentView takes its root as the content. */
public interface ViewBinding {
    View getRoot();
}
