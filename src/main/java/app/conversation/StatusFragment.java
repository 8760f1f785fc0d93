/*
 * Shows a status screen that tells the user which SMS requirement is still missing, and leaves for
 * the conversation list once nothing is missing. onCreateView inflates the layout and requires
 * four views. It wraps them in a StatusBinding, hands that binding to createContentView, and
 * attaches click listeners to both buttons. On each resume, every prompt is hidden, and then one
 * text/button pair is shown depending on the default-app and permission checks. The binding is
 * shared state that every later method reads, and activityHost is cleared on detach.
 */
package app.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.eldebex.smsparser.cleversms.R;

import base.BaseFragment;
import app.binding.StatusBinding;
import com.eldebex.smsparser.cleversms.app.AppContext;
import app.notifications.AppHelpersKt;
import app.notify.PermissionHelper;
import app.sms.ActivityHost;

import kotlin.jvm.internal.Intrinsics;

public final class StatusFragment extends BaseFragment {
    public static final int DEFAULT_MODE = 0;

    public StatusBinding binding;
    public ActivityHost activityHost;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(2131492921, viewGroup, false);
        // missingId always holds the ID of the view currently being looked up, so the exception at
        // the end names the first view that was absent. For example, if actionDone is found but
        // actionPermissions is not, the exception names actionPermissions.
        int missingId = R.id.actionDone;
        MaterialButton actionDone = (MaterialButton) inflate.findViewById(R.id.actionDone);
        if (actionDone != null) {
            missingId = R.id.actionPermissions;
            MaterialButton actionPermissions = (MaterialButton) inflate.findViewById(R.id.actionPermissions);
            if (actionPermissions != null) {
                missingId = R.id.noDefaultAppCTA;
                TextView noDefaultAppCTA = (TextView) inflate.findViewById(R.id.noDefaultAppCTA);
                if (noDefaultAppCTA != null) {
                    missingId = R.id.permissionsCTA;
                    TextView permissionsCTA = (TextView) inflate.findViewById(R.id.permissionsCTA);
                    if (permissionsCTA != null) {
                        // The binding exists only once all four views were found; every later
                        // Intrinsics.checkNotNull(binding) relies on this having run first.
                        this.binding = new StatusBinding((ConstraintLayout) inflate, actionDone, actionPermissions, noDefaultAppCTA, permissionsCTA);
                        // The view returned to the framework is whatever createContentView
                        // produces from the binding, not necessarily the inflated root.
                        View contentView = createContentView(this.binding, viewGroup, 0);

                        StatusBinding statusBinding = this.binding;
                        Intrinsics.checkNotNull(statusBinding);
                        // Both buttons share one listener class and are told apart only by the
                        // integer passed in, 0 here and 1 below.
                        statusBinding.actionPermissions.setOnClickListener(new DefaultSmsClickListener(this, 0));
                        StatusBinding statusBinding2 = this.binding;
                        Intrinsics.checkNotNull(statusBinding2);
                        statusBinding2.actionDone.setOnClickListener(new DefaultSmsClickListener(this, 1));

                        return contentView;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null, so the fragment cannot be built
        // without all of them.
        String resourceName = inflate.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Clearing the host here is why onResume() and onBackPressed() test it for null before using it.
        this.activityHost = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        StatusBinding statusBinding = this.binding;
        Intrinsics.checkNotNull(statusBinding);
        // Hide every prompt first so that at most one text/button pair is visible after the checks
        // below.
        statusBinding.noDefaultAppCTA.setVisibility(View.GONE);
        StatusBinding statusBinding2 = this.binding;
        Intrinsics.checkNotNull(statusBinding2);
        statusBinding2.actionPermissions.setVisibility(View.GONE);
        StatusBinding statusBinding3 = this.binding;
        Intrinsics.checkNotNull(statusBinding3);
        statusBinding3.permissionsCTA.setVisibility(View.GONE);
        StatusBinding statusBinding4 = this.binding;
        Intrinsics.checkNotNull(statusBinding4);
        statusBinding4.actionDone.setVisibility(View.GONE);

        // Show the prompt for whichever requirement is still missing; otherwise move on
        if (!AppHelpersKt.getSmsSettings().isDefaultSmsApp() || !AppHelpersKt.hasSmsPermissions((PermissionHelper) PermissionHelper.HOLDER.getInstance(AppContext.getContext()))) {
            StatusBinding statusBinding5;
            StatusBinding statusBinding6;
            View shownButton;
            // The default-app check wins: when the app is neither the default SMS app nor holds
            // the permissions, only noDefaultAppCTA with actionPermissions is shown.
            if (!AppHelpersKt.getSmsSettings().isDefaultSmsApp()) {
                statusBinding5 = this.binding;
                Intrinsics.checkNotNull(statusBinding5);
                statusBinding5.noDefaultAppCTA.setVisibility(View.VISIBLE);
                statusBinding6 = this.binding;
                Intrinsics.checkNotNull(statusBinding6);
                shownButton = statusBinding6.actionPermissions;
            } else if (AppHelpersKt.hasSmsPermissions((PermissionHelper) PermissionHelper.HOLDER.getInstance(AppContext.getContext()))) {
                return;
            } else {
                statusBinding5 = this.binding;
                Intrinsics.checkNotNull(statusBinding5);
                statusBinding5.permissionsCTA.setVisibility(View.VISIBLE);
                statusBinding6 = this.binding;
                Intrinsics.checkNotNull(statusBinding6);
                shownButton = statusBinding6.actionDone;
            }
            shownButton.setVisibility(View.VISIBLE);
            return;
        }
        // Both requirements are met, so control passes to the host activity; after onDetach the
        // host is null and nothing happens.
        ActivityHost activityHost = this.activityHost;
        if (activityHost != null) {
            activityHost.activity.showConversationsFragment();
        }
    }

    @Override
    public final String getTitle() {
        String string = requireActivity().getResources().getString(2131820862);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override
    public final void onBackPressed() {
        // Back presses are forwarded to the host activity; once detached, they are ignored.
        ActivityHost activityHost = this.activityHost;
        if (activityHost != null) {
            activityHost.activity.onBackPressed();
        }
    }
}
