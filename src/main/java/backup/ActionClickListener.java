/*
 * Handles clicks on the backup screen's buttons for one BackupFragment, with the branch chosen by
 * the action code fixed at construction. Action 0 starts an export: below API 29 it starts at
 * once, and on API 29 and later it opens a create-document picker. Actions 1 and 2 show a
 * confirmation dialog only while a list row is checked, and hand the OK choice to
 * BackupDialogClickListener. Any other code opens an open-document picker through
 * importFileLauncher. The fragment fields each branch reads must be assigned before the click, or
 * the access helper throws UninitializedPropertyAccessException.
 */
package backup;

import app.backup.BackupExportJob;
import app.backup.BackupViewModel;
import app.notify.DateFormatter;
import app.viewmodel.ProgressHolder;

import com.eldebex.smsparser.cleversms.app.AppContext;
import app.core.SingletonHolder;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Fragment whose progress holder, list view, view model and launchers the branches use; each
     * branch's parameter check throws if it is null.
     */
    public final BackupFragment fragment;
    /**
     * Selects the branch in onClick: 0 exports, 1 leads to the delete confirmation, 2 to the
     * restore confirmation, and any other value to the import picker.
     */
    public final int action;

    public ActionClickListener(BackupFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        BackupFragment fragment = this.fragment;
        switch (action) {
            case 0:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Progress is shown before the API-level check, so both export paths display it;
                // an unassigned holder throws here and nothing is launched.
                ProgressHolder progressBar = fragment.progressHolder;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progress");
                    throw null;
                }
                String string = fragment.getString(2131820657);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                progressBar.showProgress(string);
                // Below API 29 the export starts immediately with a null target URI, so
                // BackupExportJob gets no document chosen by the user.
                if (Build.VERSION.SDK_INT < 29) {
                    BackupViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    BackupExportJob exportJob = new BackupExportJob(viewModel, null, null);
                    // launch returns at once; the export runs on the IO dispatcher inside the view
                    // model's scope.
                    BuildersKt.launch(viewModel.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, exportJob);
                    return;
                }
                // Android 10 and later: let the user choose the target file
                Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                // Any MIME type is accepted, and the OPENABLE category limits the picker to
                // documents that can be opened as a stream.
                intent.setType("*/*");
                // The suggested file name is SMS_, then the compact form of the current time in
                // milliseconds, then .json, all built in this one StringBuilder.
                StringBuilder sb = new StringBuilder("SMS_");
                SingletonHolder<DateFormatter, Context> contextProvider = DateFormatter.HOLDER;
                Context context = AppContext.context;
                // The formatter singleton needs the application context; if AppContext.context is
                // still unset, the click throws before any picker opens.
                if (context == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("context");
                    throw null;
                }
                DateFormatter dateFormatter = (DateFormatter) contextProvider.getInstance(context);
                Long valueOf = Long.valueOf(System.currentTimeMillis());
                dateFormatter.getClass();
                intent.putExtra("android.intent.extra.TITLE", sb.append(DateFormatter.formatCompact(valueOf)).append(".json").toString());
                // The picker's result goes to the callback registered with exportFileLauncher, not
                // back to this listener.
                fragment.exportFileLauncher.launch(intent);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AbsListView absListView = fragment.listView;
                if (absListView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    throw null;
                }
                // getCheckedItemPosition returns -1 when no row is checked or the list is not in
                // single-choice mode; the click is then ignored, so the dialog only appears while
                // a row is selected.
                if (absListView.getCheckedItemPosition() != -1) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(fragment.requireContext());
                    dialogBuilder.setTitle(2131820582);
                    dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                    // OK hands off to BackupDialogClickListener kind 0, which launches a
                    // DeleteFileJob for the checked backup; Cancel goes to CancelListener.
                    dialogBuilder.setPositiveButton(android.R.string.ok, new BackupDialogClickListener(0, fragment));
                    dialogBuilder.setNegativeButton(android.R.string.cancel, new CancelListener());
                    dialogBuilder.create().show();
                    return;
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AbsListView absListView2 = fragment.listView;
                if (absListView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    throw null;
                }
                if (absListView2.getCheckedItemPosition() != -1) {
                    AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(fragment.requireContext());
                    dialogBuilder2.setTitle(2131820583);
                    dialogBuilder2.setIcon(android.R.drawable.ic_dialog_alert);
                    // This is the same dialog as action 1 but with another title, and kind 1 on OK
                    // launches a BackupImportJob for the checked backup's model.
                    dialogBuilder2.setPositiveButton(android.R.string.ok, new BackupDialogClickListener(1, fragment));
                    dialogBuilder2.setNegativeButton(android.R.string.cancel, new CancelListener());
                    dialogBuilder2.create().show();
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Any action other than 0, 1 or 2 lands here: the user picks an existing document
                // of any type, and importFileLauncher's callback receives it.
                Intent intent2 = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent2.addCategory("android.intent.category.OPENABLE");
                intent2.setType("*/*");
                fragment.importFileLauncher.launch(intent2);
                return;
        }
    }
}
