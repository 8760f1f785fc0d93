package backup;

import android.content.DialogInterface;

/**
 * The negative button of the backup confirmations: closes the dialog and does nothing else.
 */
public final class CancelListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
