package backup;

import app.backup.BackupImportJob;
import app.backup.DeleteFileJob;
import app.backup.BackupViewModel;
import app.viewmodel.ProgressHolder;

import m2.E_2;

import androidx.fragment.app.r_2;

import android.content.DialogInterface;
import android.widget.AbsListView;

import com.eldebex.smsparser.cleversms.model.BackupModel;

import f2.i_2;

import java.util.ArrayList;

public final class BackupDialogClickListener implements DialogInterface.OnClickListener {

    public final r_2 fragment;
    public final int kind;

    public BackupDialogClickListener(int i, r_2 fragment) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface di, int i) {
        
        int kind = this.kind;
        r_2 fragment = this.fragment;

        switch (kind) {
            case 0:

                BackupFragment backupFragment = (BackupFragment) fragment;
                ArrayList arrayList = backupFragment.items;
                AbsListView absListView = backupFragment.listView;
                if (absListView == null) {
                    i_2.w("listView");
                    throw null;
                }
                Object obj = arrayList.get(absListView.getCheckedItemPosition());
                i_2.h(obj, "get(...)");
                BackupModel model = (BackupModel) obj;
                BackupViewModel backupViewModel = backupFragment.viewModel;
                if (backupViewModel == null) {
                    i_2.w("viewModel");
                    throw null;
                }
                String filePath = model.getFilePath();
                i_2.f(filePath);
                s2.c_2 dispatcher = E_2.b;
                i_2.q(backupViewModel.scope, dispatcher, new DeleteFileJob(filePath, null), 2);
                backupFragment.startLoading();

                return;

            case 1:

                BackupFragment backupFragment2 = (BackupFragment) fragment;
                ProgressHolder progressBar = backupFragment2.progressHolder;
                if (progressBar == null) {
                    i_2.w("progress");
                    throw null;
                }
                String string = backupFragment2.p().getString(2131820627);
                i_2.h(string, "getString(...)");
                progressBar.showMessage(string);

                ArrayList arrayList2 = backupFragment2.items;
                AbsListView absListView2 = backupFragment2.listView;
                if (absListView2 == null) {
                    i_2.w("listView");
                    throw null;
                }
                Object obj2 = arrayList2.get(absListView2.getCheckedItemPosition());
                i_2.h(obj2, "get(...)");
                BackupModel model2 = (BackupModel) obj2;
                BackupViewModel backupViewModel2 = backupFragment2.viewModel;
                if (backupViewModel2 == null) {
                    i_2.w("viewModel");
                    throw null;
                }
                BackupImportJob importJob = new BackupImportJob(null, model2, backupViewModel2, null);
                i_2.q(backupViewModel2.scope, null, importJob, 3);

                return;

            default:

               d0.g_2 dialogFragment = (d0.g_2) fragment;
               dialogFragment.w0 = i;
               dialogFragment.v0 = -1;
               di.dismiss();

               return;
        }
    }
}
