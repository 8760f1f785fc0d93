/*
 * Starts a restore from a user-picked document once the confirmation dialog's OK is pressed. It
 * first shows progress on the fragment, then launches BackupImportJob with the URI and no model,
 * in the view model's scope and on that scope's own dispatcher.
 */
package backup;

import app.backup.BackupImportJob;
import app.backup.BackupViewModel;
import app.viewmodel.ProgressHolder;

import android.content.DialogInterface;
import android.net.Uri;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ImportConfirmListener implements DialogInterface.OnClickListener {

    public final BackupFragment fragment;
    /**
     * The document picked in FileResultCallback; it is passed to the job unchanged and is not
     * checked here.
     */
    public final Uri uri;

    public ImportConfirmListener(BackupFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        ProgressHolder progressBar = fragment.progressHolder;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
            throw null;
        }
        String string = fragment.getString(2131820627);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        progressBar.showProgress(string);

        BackupViewModel viewModel = fragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        BackupImportJob importJob = new BackupImportJob(uri, null, viewModel, null);
        BuildersKt.launch(viewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, importJob);
    }
}
