package base;

import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.eldebex.smsparser.cleversms.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

/**
 * Screen with a toolbar, a fragment container (R.id.container) and a navigation drawer. The
 * drawer's items go to the fragments' onOptionsItemSelected, and its plugin group is filled by the
 * fragments' populatePluginMenu each time the drawer starts to open.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public MaterialToolbar toolbar;
    public ProgressBar progressBar;
    public Toolbar actionBarToolbar;
    public ActionMode actionMode;

    /** Puts the screen's first content into place; runs at the end of onCreate. */
    public abstract void setupContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.navigation_view);
        toolbar = findViewById(R.id.main_toolbar);
        progressBar = findViewById(R.id.main_progress);
        useToolbar(null);
        navigationView.setNavigationItemSelectedListener(this::onDrawerItemSelected);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                // The drawer starts to open: rebuild the plugin items before they show.
                if (newState != DrawerLayout.STATE_IDLE && !drawerLayout.isDrawerVisible(GravityCompat.START)) {
                    populateDrawer();
                }
            }
        });
        setupContent();
    }

    /** Starts another screen of the app or an extension's activity. */
    public void launch(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Makes the fragment's own toolbar the action bar, or the activity's toolbar when the fragment
     * has none; the activity's toolbar shows only in the second case.
     */
    public Toolbar useToolbar(Toolbar fragmentToolbar) {
        Toolbar bar = fragmentToolbar != null ? fragmentToolbar : toolbar;
        toolbar.setVisibility(bar == toolbar ? View.VISIBLE : View.GONE);
        if (bar != actionBarToolbar) {
            actionBarToolbar = bar;
            setSupportActionBar(bar);
        }
        return bar;
    }

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void populateDrawer() {
        navigationView.getMenu().removeGroup(R.id.plugins_group);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).populatePluginMenu(navigationView);
            }
        }
    }

    public boolean onDrawerItemSelected(MenuItem item) {
        drawerLayout.closeDrawer(GravityCompat.START);
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BaseFragment) {
                fragment.onOptionsItemSelected(item);
            }
        }
        return false;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        super.onActionModeStarted(mode);
        actionMode = mode;
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);
        actionMode = null;
    }
}
