/*
 * Keeps direct references to the backup screen's views so the screen code needs no lookups. Every
 * field is set once in the constructor, and getRoot returns the top ConstraintLayout. The caller
 * supplies each view already found.
 */
package databinding;

import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * The views of the backup screen (layout fragment_backup) that BackupFragment wires.
 */
public final class BackupBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton backupButton;
    public final MaterialButton deleteButton;
    public final MaterialButton closeButton;
    public final MaterialButton importButton;
    public final MaterialButton restoreButton;
    public final ListView listViewBackup;
    public final ViewFlipper viewFlipper;
    public final RelativeLayout listLoadingView;

    /**
     * Stores the views exactly as given. Five arguments are MaterialButton, so passing two buttons
     * in swapped places still compiles and wires the wrong button.
     */
    public BackupBinding(ConstraintLayout root, MaterialButton backupButton, MaterialButton deleteButton,
            MaterialButton closeButton, MaterialButton importButton, MaterialButton restoreButton,
            ListView listViewBackup, ViewFlipper viewFlipper, RelativeLayout listLoadingView) {
        this.root = root;
        this.backupButton = backupButton;
        this.deleteButton = deleteButton;
        this.closeButton = closeButton;
        this.importButton = importButton;
        this.restoreButton = restoreButton;
        this.listViewBackup = listViewBackup;
        this.viewFlipper = viewFlipper;
        this.listLoadingView = listLoadingView;
    }

    /**
     * Satisfies ViewBinding, which is how code typed against that interface reaches the layout's
     * top view.
     */
    @Override
    public final ConstraintLayout getRoot() {
        return root;
    }
}
