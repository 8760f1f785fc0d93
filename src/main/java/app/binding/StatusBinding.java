/*
 * A plain holder: the constructor stores each view it is given, and nothing is looked up or
 * checked, so the caller must pass views from the same inflated layout.
 */
package app.binding;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import android.widget.TextView;

/** The views of the status screen (layout fragment_status). */
public final class StatusBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton actionDone;
    public final MaterialButton actionPermissions;
    public final TextView noDefaultAppCTA;
    public final TextView permissionsCTA;

    public StatusBinding(ConstraintLayout rootView, MaterialButton actionDone, MaterialButton actionPermissions, TextView noDefaultAppCTA, TextView permissionsCTA) {
        this.rootView = rootView;
        this.actionDone = actionDone;
        this.actionPermissions = actionPermissions;
        this.noDefaultAppCTA = noDefaultAppCTA;
        this.permissionsCTA = permissionsCTA;
    }

    /**
     * Implements ViewBinding; the constraint layout passed first is the view handed out as the
     * screen's root.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
