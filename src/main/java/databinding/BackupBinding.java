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
    public final MaterialButton storageButton;
    public final MaterialButton cancelButton;
    public final MaterialButton flipperButton;
    public final MaterialButton permissionButton;
    public final ListView listViewBackup;
    public final ViewFlipper viewFlipper;
    public final RelativeLayout viewProgress;

    public BackupBinding(ConstraintLayout root, MaterialButton backupButton, MaterialButton storageButton,
            MaterialButton cancelButton, MaterialButton flipperButton, MaterialButton permissionButton,
            ListView listViewBackup, ViewFlipper viewFlipper, RelativeLayout viewProgress) {
        this.root = root;
        this.backupButton = backupButton;
        this.storageButton = storageButton;
        this.cancelButton = cancelButton;
        this.flipperButton = flipperButton;
        this.permissionButton = permissionButton;
        this.listViewBackup = listViewBackup;
        this.viewFlipper = viewFlipper;
        this.viewProgress = viewProgress;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return root;
    }
}
