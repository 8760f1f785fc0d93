package base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.ViewBinding;

import com.eldebex.smsparser.cleversms.R;
import com.eldebex.smsparser.core.view.EmptyRecyclerView;
import com.google.android.material.navigation.NavigationView;

/**
 * A screen shown in a BaseActivity. While visible it puts its title into the action bar (its own
 * toolbar when its layout has R.id.toolbar, else the activity's) and receives the toolbar's
 * navigation click; it also answers the drawer's items and back.
 */
public abstract class BaseFragment extends Fragment {
    public Toolbar toolbar;
    /** Navigation icon resource; 0 is the drawer icon. */
    public int navigationIcon;

    /** The binding's root is the content; the toolbar is set up for it. */
    public View createContentView(ViewBinding binding, ViewGroup container, int navigationIcon) {
        View root = binding.getRoot();
        setupToolbar(root, navigationIcon);
        return root;
    }

    /** Takes the layout's R.id.toolbar (if any) as this screen's toolbar, with its options menu. */
    public void setupToolbar(View view, int navigationIcon) {
        this.toolbar = view.findViewById(R.id.toolbar);
        this.navigationIcon = navigationIcon;
        setHasOptionsMenu(true);
    }

    /** The list in the layout, with its empty text; a vertical LinearLayoutManager when asked. */
    public EmptyRecyclerView getRecyclerView(View view, int emptyText, boolean linearLayout) {
        EmptyRecyclerView recyclerView = view.findViewById(R.id.view_recycler);
        recyclerView.setEmptyText(emptyText);
        if (linearLayout) {
            recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(requireContext()));
        }
        return recyclerView;
    }

    public String getTitle() {
        return "";
    }

    public String getSearchQuery() {
        return "";
    }

    public void onBackPressed() {
    }

    /** The toolbar's navigation icon was clicked. */
    public void onNavigationClick() {
        onNavigateHome();
    }

    /** Opens the drawer unless the screen goes somewhere else. */
    public void onNavigateHome() {
        ((BaseActivity) requireActivity()).openDrawer();
    }

    /** Adds this screen's items to the drawer's plugin group. */
    public void populatePluginMenu(NavigationView navigationView) {
    }

    public void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(requireView().getWindowToken(), 0);
    }

    public void showProgress() {
        ((BaseActivity) requireActivity()).progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        ((BaseActivity) requireActivity()).progressBar.setVisibility(View.GONE);
    }

    /** Ends the selection (action) mode, if one runs. */
    public void exitSelectionMode() {
        BaseActivity activity = (BaseActivity) requireActivity();
        if (activity.actionMode != null) {
            activity.actionMode.finish();
        }
    }

    public void finishActionMode() {
        exitSelectionMode();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            showToolbar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showToolbar();
        }
    }

    public void showToolbar() {
        BaseActivity activity = (BaseActivity) requireActivity();
        Toolbar bar = activity.useToolbar(toolbar);
        bar.setTitle(getTitle());
        if (navigationIcon != 0) {
            bar.setNavigationIcon(navigationIcon);
        } else {
            bar.setNavigationIcon(new DrawerArrowDrawable(bar.getContext()));
        }
        bar.setNavigationContentDescription(R.string.drawer_open);
        bar.setNavigationOnClickListener(v -> onNavigationClick());
    }
}
