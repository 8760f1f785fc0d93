package backup;

import app.backup.BackupExportJob;
import app.backup.BackupViewModel;

import android.content.Intent;
import android.net.Uri;

import e.m_2;
import e.q_2;

import f2.i_2;

public final class FileResultCallback implements androidx.activity.result.c_2 {

    public final BackupFragment fragment;
    public final int kind;

    public FileResultCallback(BackupFragment context, int kind) {
        this.kind = kind;
        this.fragment = context;
    }

    @Override
    public final void a(Object result) {

        int kind = this.kind;
        BackupFragment fragment = this.fragment;

        androidx.activity.result.b_2 activityResult = (androidx.activity.result.b_2) result;
        switch(kind) {

            case 0:
                int i = BackupFragment.DEFAULT_FLAG;
                i_2.i(fragment, "this$0");
                // -1 is Activity.RESULT_OK
                if (activityResult.b == -1) {
                    Intent data = activityResult.c;
                    if (data != null) {
                        try {
                            Uri uri = data.getData();
                            if (uri != null) {

                                q_2 dialogBuilder2 = new q_2(fragment.X());
                                m_2 params = (m_2) dialogBuilder2.d;
                                params.g = params.a.getText(2131820583);
                                params.c = android.R.drawable.ic_dialog_alert;
                                dialogBuilder2.c(new ImportConfirmListener(fragment, uri));
                                dialogBuilder2.b(new CancelListener());
                                dialogBuilder2.a().show();
                     		}
	                    } catch (Exception e) {
    	  	                e.printStackTrace();
       	 	            }
        	        }
           	    }

                return;

            default:
                int i2 = BackupFragment.DEFAULT_FLAG;
                i_2.i(fragment, "this$0");
                if (activityResult.b == -1) {
                    Intent data2 = activityResult.c;
                    if (data2 != null) {
                        try {
                            Uri uri2 = data2.getData();
                            if (uri2 != null) {
                                BackupViewModel viewModel = fragment.viewModel;
                                if (viewModel == null) {
                                    i_2.w("viewModel");
                                    throw null;
                                }
                                BackupExportJob exportJob = new BackupExportJob(viewModel, uri2, null);
                                i_2.q(viewModel.scope, null, exportJob, 3);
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
