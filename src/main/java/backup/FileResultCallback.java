/*
 * Receives document-picker results for BackupFragment, with kind choosing how the picked URI is
 * used. Kind 0 turns a picked document into a restore confirmation whose OK runs
 * ImportConfirmListener. Any other kind launches BackupExportJob on the IO dispatcher to write to
 * the created document. A cancelled picker, missing data or a missing URI ends without any
 * feedback, and exceptions while handling the URI are only printed.
 */
package backup;

import app.backup.BackupExportJob;
import app.backup.BackupViewModel;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class FileResultCallback implements ActivityResultCallback {

    public final BackupFragment fragment;
    /**
     * 0 handles a document picked to restore from; any other value handles a document created to
     * export into.
     */
    public final int kind;

    public FileResultCallback(BackupFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object result) {

        int kind = this.kind;
        BackupFragment fragment = this.fragment;

        // Unchecked cast: the launcher must deliver an ActivityResult, or this throws
        // ClassCastException before the switch runs.
        ActivityResult activityResult = (ActivityResult) result;
        switch(kind) {

            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Any result other than RESULT_OK, such as the user backing out of the picker,
                // returns without showing anything.
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data = activityResult.getData();
                    if (data != null) {
                        // Exceptions while reading the URI or building the dialog are printed and
                        // swallowed, so the screen shows nothing on failure.
                        try {
                            Uri uri = data.getData();
                            if (uri != null) {

                                AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(fragment.requireContext());
                                dialogBuilder2.setTitle(2131820583);
                                dialogBuilder2.setIcon(android.R.drawable.ic_dialog_alert);
                                // The URI is carried into ImportConfirmListener, so no import
                                // begins until the user presses OK.
                                dialogBuilder2.setPositiveButton(android.R.string.ok, new ImportConfirmListener(fragment, uri));
                                dialogBuilder2.setNegativeButton(android.R.string.cancel, new CancelListener());
                                dialogBuilder2.create().show();
                     		}
	                    } catch (Exception e) {
    	  	                e.printStackTrace();
       	 	            }
        	        }
           	    }

                return;

            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                if (activityResult.getResultCode() == Activity.RESULT_OK) {
                    Intent data2 = activityResult.getData();
                    if (data2 != null) {
                        try {
                            Uri uri2 = data2.getData();
                            if (uri2 != null) {
                                BackupViewModel viewModel = fragment.viewModel;
                                if (viewModel == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                                    throw null;
                                }
                                // The chosen URI takes the place of the null target that
                                // ActionClickListener passes on devices below API 29.
                                BackupExportJob exportJob = new BackupExportJob(viewModel, uri2, null);
                                BuildersKt.launch(viewModel.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, exportJob);
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                return;
        }
    }
}
