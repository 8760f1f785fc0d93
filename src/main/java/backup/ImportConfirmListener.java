package backup;

import app.backup.BackupImportJob;
import app.backup.BackupViewModel;
import app.viewmodel.ProgressHolder;

import android.content.DialogInterface;
import android.net.Uri;

import f2.i_2;

public final class ImportConfirmListener implements DialogInterface.OnClickListener {

    public final BackupFragment fragment;
    public final Uri uri;

    public ImportConfirmListener(BackupFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ProgressHolder progressBar = fragment.progressHolder;
        if (progressBar == null) {
            i_2.w("progress");
            throw null;
        }
        String string = fragment.p().getString(2131820627);
        i_2.h(string, "getString(...)");
        progressBar.showMessage(string);

        BackupViewModel viewModel = fragment.viewModel;
        if (viewModel == null) {
            i_2.w("viewModel");
            throw null;
        }
        BackupImportJob importJob = new BackupImportJob(uri, null, viewModel, null);
        i_2.q(viewModel.scope, null, importJob, 3);
    }
}
