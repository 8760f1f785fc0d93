/*
 * Runs the confirmed action when a backup dialog's OK is pressed, working on the row currently
 * checked in the fragment's list. Kind 0 launches a DeleteFileJob for that row's file path on the
 * IO dispatcher and then reloads the list. Kind 1 shows progress and launches a BackupImportJob
 * for that row's model. Both read items and listView together, so the checked position must be a
 * valid index into items; any other kind does nothing.
 */
package backup;

import app.backup.BackupImportJob;
import app.backup.DeleteFileJob;
import app.backup.BackupViewModel;
import app.viewmodel.ProgressHolder;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import androidx.fragment.app.Fragment;

import android.content.DialogInterface;
import android.widget.AbsListView;

import com.eldebex.smsparser.cleversms.model.BackupModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class BackupDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Declared as Fragment but cast to BackupFragment in each branch, so any other Fragment type
     * fails with ClassCastException when OK is pressed.
     */
    public final Fragment fragment;
    /**
     * 0 deletes, 1 restores from the checked row; other values make onClick a no-op because the
     * switch has no default.
     */
    public final int kind;

    public BackupDialogClickListener(int kind, Fragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        
        int kind = this.kind;
        Fragment fragment = this.fragment;

        switch (kind) {
            case 0:

                BackupFragment backupFragment = (BackupFragment) fragment;
                ArrayList arrayList = backupFragment.items;
                AbsListView absListView = backupFragment.listView;
                if (absListView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    throw null;
                }
                // The checked position indexes items directly, so items must be in the same order
                // as the list rows; a position of -1 would throw IndexOutOfBoundsException, and
                // ActionClickListener shows this dialog only when a row is checked.
                Object obj = arrayList.get(absListView.getCheckedItemPosition());
                Intrinsics.checkNotNullExpressionValue(obj, "get(...)");
                BackupModel model = (BackupModel) obj;
                BackupViewModel backupViewModel = backupFragment.viewModel;
                if (backupViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                String filePath = model.getFilePath();
                // A backup without a file path throws NullPointerException here, before any job is
                // launched.
                Intrinsics.checkNotNull(filePath);
                CoroutineDispatcher dispatcher = Dispatchers.getIO();
                BuildersKt.launch(backupViewModel.scope, dispatcher, CoroutineStart.DEFAULT, new DeleteFileJob(filePath, null));
                // startLoading runs as soon as the delete is scheduled, because launch does not
                // wait for the job.
                backupFragment.startLoading();

                return;

            case 1:

                BackupFragment backupFragment2 = (BackupFragment) fragment;
                ProgressHolder progressBar = backupFragment2.progressHolder;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progress");
                    throw null;
                }
                String string = backupFragment2.getString(2131820627);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // Progress is shown before the job is launched, using the same string resource
                // that ImportConfirmListener uses for a document import.
                progressBar.showProgress(string);

                ArrayList arrayList2 = backupFragment2.items;
                AbsListView absListView2 = backupFragment2.listView;
                if (absListView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    throw null;
                }
                Object obj2 = arrayList2.get(absListView2.getCheckedItemPosition());
                Intrinsics.checkNotNullExpressionValue(obj2, "get(...)");
                BackupModel model2 = (BackupModel) obj2;
                BackupViewModel backupViewModel2 = backupFragment2.viewModel;
                if (backupViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The URI argument is null and the list model is passed instead;
                // ImportConfirmListener does the opposite, passing a URI and a null model.
                BackupImportJob importJob = new BackupImportJob(null, model2, backupViewModel2, null);
                // EmptyCoroutineContext adds no dispatcher, so the restore runs on whatever
                // dispatcher viewModel.scope carries; the delete above forces IO.
                BuildersKt.launch(backupViewModel2.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, importJob);

                return;
        }
    }
}
