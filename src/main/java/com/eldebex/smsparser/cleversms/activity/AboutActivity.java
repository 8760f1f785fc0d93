/*
 * Shows an about screen. onCreate inflates the layout and checks that both the scroll view and the
 * version text view exist. It wraps them in an AboutBinding, sets the root as content and writes
 * the installed package's versionName into the text view. Back simply finishes the activity.
 */
package com.eldebex.smsparser.cleversms.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.BaseActivity;
import binding.AboutBinding;

import kotlin.jvm.internal.Intrinsics;

public final class AboutActivity extends BaseActivity {
    /**
     * Assigned only in onCreate once both views are found; read back at once to fill in the
     * version text.
     */
    public AboutBinding binding;

    @Override
    public final void setupContent() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Binds the about layout by hand; a missing view aborts with its resource name.
        View view = getLayoutInflater().inflate(2131492892, null, false);
        // missingId tracks which lookup is being tried, so the exception below names the first
        // view that came back null.
        int missingId = 2131296672;
        if ((ScrollView) view.findViewById(2131296672) != null) {
            missingId = 2131296793;
            TextView versionText = (TextView) view.findViewById(2131296793);
            if (versionText != null) {
                // The inflated view itself is the root, so the layout's top element must be a
                // LinearLayout or this cast fails.
                LinearLayout root = (LinearLayout) view;
                this.binding = new AboutBinding(root, versionText);
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                setContentView(root);
                // If the package manager cannot find this app's own package, the version text is
                // simply left unset.
                try {
                    AboutBinding aboutBinding = this.binding;
                    if (aboutBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    aboutBinding.versionText.setText(getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onBackPressed() {
        finish();
    }
}
