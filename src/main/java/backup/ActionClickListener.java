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

import e.m_2;
import e.q_2;

import f2.i_2;

public final class ActionClickListener implements View.OnClickListener {

    public final BackupFragment fragment;
    public final int action;

    public ActionClickListener(BackupFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        BackupFragment fragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = BackupFragment.DEFAULT_FLAG;
                i_2.i(fragment, "this$0");
                ProgressHolder progressBar = fragment.progressHolder;
                if (progressBar == null) {
                    i_2.w("progress");
                    throw null;
                }
                String string = fragment.p().getString(2131820657);
                i_2.h(string, "getString(...)");
                progressBar.showMessage(string);
                if (Build.VERSION.SDK_INT < 29) {
                    BackupViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        i_2.w("viewModel");
                        throw null;
                    }
                    BackupExportJob exportJob = new BackupExportJob(viewModel, null, null);
                    i_2.q(viewModel.scope, null, exportJob, 3);
                    return;
                }
                // Android 10 and later: let the user choose the target file
                Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                StringBuilder sb = new StringBuilder("SMS_");
                SingletonHolder<DateFormatter, Context> contextProvider = DateFormatter.VERSION;
                Context context = AppContext.context;
                if (context == null) {
                    i_2.w("context");
                    throw null;
                }
                DateFormatter dateFormatter = (DateFormatter) contextProvider.getInstance(context);
                Long valueOf = Long.valueOf(System.currentTimeMillis());
                dateFormatter.getClass();
                intent.putExtra("android.intent.extra.TITLE", sb.append(DateFormatter.formatCompact(valueOf)).append(".json").toString());
                fragment.pickerLauncher.a(intent);
                return;
            case 1:
                int i3 = BackupFragment.DEFAULT_FLAG;
                i_2.i(fragment, "this$0");
                AbsListView absListView = fragment.listView;
                if (absListView == null) {
                    i_2.w("listView");
                    throw null;
                }
                if (absListView.getCheckedItemPosition() != -1) {
                    q_2 dialogBuilder = new q_2(fragment.X());
                    m_2 params = (m_2) dialogBuilder.d;
                    params.g = params.a.getText(2131820582);
                    params.c = android.R.drawable.ic_dialog_alert;
                    dialogBuilder.c(new BackupDialogClickListener(0, fragment));
                    dialogBuilder.b(new CancelListener());
                    dialogBuilder.a().show();
                    return;
                }
                return;
            case 2:
                int i4 = BackupFragment.DEFAULT_FLAG;
                i_2.i(fragment, "this$0");
                AbsListView absListView2 = fragment.listView;
                if (absListView2 == null) {
                    i_2.w("listView");
                    throw null;
                }
                if (absListView2.getCheckedItemPosition() != -1) {
                    q_2 dialogBuilder2 = new q_2(fragment.X());
                    m_2 params2 = (m_2) dialogBuilder2.d;
                    params2.g = params2.a.getText(2131820583);
                    params2.c = android.R.drawable.ic_dialog_alert;
                    dialogBuilder2.c(new BackupDialogClickListener(1, fragment));
                    dialogBuilder2.b(new CancelListener());
                    dialogBuilder2.a().show();
                    return;
                }
                return;
            default:
                int i5 = BackupFragment.DEFAULT_FLAG;
                i_2.i(fragment, "this$0");
                Intent intent2 = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent2.addCategory("android.intent.category.OPENABLE");
                intent2.setType("*/*");
                fragment.permissionsLauncher.a(intent2);
                return;
        }
    }
}
