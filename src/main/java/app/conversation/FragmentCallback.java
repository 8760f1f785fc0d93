package app.conversation;

import base.BaseFragment;

import androidx.appcompat.widget.SearchView;

/**
 * Holds a fragment and a kind selector; the class declares no methods.
 */
public final class FragmentCallback implements SearchView.OnQueryTextListener
{
    public final int kind;
    public final BaseFragment fragment;
    
    public FragmentCallback(final BaseFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
