/*
 * Turns observed values into backup-screen UI, with the kind fixed at construction deciding how
 * each value is cast and shown. Kind 0 takes the list of backups, sorts it, copies it into the
 * fragment's items and hides the loading view. Kind 1 and every other kind take a
 * BackupRestoreResult and map its state code to progress text or a final result message. The
 * fragment's progress holder and loading view must be assigned before updates arrive, or the
 * access helper throws.
 */
package backup;

import app.backup.BackupRestoreResult;
import app.viewmodel.ProgressHolder;

import app.sms.ActivityHost;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.eldebex.smsparser.cleversms.model.BackupModel;
import com.eldebex.smsparser.cleversms.register.SmsRegister;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class StateObserver implements Observer {
   
    public final BackupFragment fragment;
    /**
     * 0 handles the backup list; 1 handles results whose success message includes a file name; any
     * other value handles results whose success also drops conversation caches.
     */
    public final int kind;

    public StateObserver(BackupFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
      
        int kind = this.kind;
        BackupFragment fragment = this.fragment;

        // 0: backup list; otherwise progress updates
        switch (kind) {
            case 1:
                BackupRestoreResult result = (BackupRestoreResult) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // state selects the message; count, total and fileName fill the format
                // placeholders.
                int status = result.state;
                Integer total = result.total;
                // State 1 is an in-progress step that only changes the message text; for example,
                // count 3 and total 10 become the format's first and second arguments.
                if (status == 1) {

                    ProgressHolder progressHolder = fragment.progressHolder;
                	if (progressHolder == null) {
                    	Intrinsics.throwUninitializedPropertyAccessException("progress");
                    	throw null;
                	}
                	String string = fragment.getString(2131820592);
                	Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                	((TextView) progressHolder.messageView).setText(String.format(string, Arrays.copyOf(new Object[]{result.count, total}, 2)));

                    return;
                } 
                // State 2 formats total and file name into the final message and then calls
                // startLoading, so the list is reloaded through kind 0.
                if (status == 2) {

                    ProgressHolder progressHolder2 = fragment.progressHolder;
                	if (progressHolder2 == null) {
                    	Intrinsics.throwUninitializedPropertyAccessException("progress");
                    	throw null;
                	}
                	String string2 = fragment.getString(2131820594);
                	Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    progressHolder2.showResult(String.format(string2, Arrays.copyOf(new Object[]{total, result.fileName}, 2)));
                    fragment.startLoading();

                    return;
                } 

                // States 3, 5 and 4 each pick a fixed message and share the showResult call below;
                // any other state, such as 0 or 7, returns and leaves the UI as it was.
                ProgressHolder progressHolder;
                String string;
                if (status == 3) {
                    
                    progressHolder = fragment.progressHolder;
                	if (progressHolder == null) {
                    	Intrinsics.throwUninitializedPropertyAccessException("progress");
                    	throw null;
                	}
                	string = fragment.getString(2131820588);
                    
                } else if (status == 5) {
                    
                    progressHolder = fragment.progressHolder;
                	if (progressHolder == null) {
                    	Intrinsics.throwUninitializedPropertyAccessException("progress");
                    	throw null;
                	}
                	string = fragment.getString(2131820589);
            
            	} else if (status == 4) {
                    
                    progressHolder = fragment.progressHolder;
                	if (progressHolder == null) {
                    	Intrinsics.throwUninitializedPropertyAccessException("progress");
                    	throw null;
                	}
                	string = fragment.getString(2131820590);
                    
                } else {
                	return;
				}
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                progressHolder.showResult(string);
  
                return;
            
            case 0:
                
                // The cast requires the observed value to be an ArrayList; sortWith then reorders
                // that same list in place before its elements are copied.
                List list = (ArrayList) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNull(list);
                // newest backup first
                CollectionsKt.sortWith(list, (a, b) -> Long.compare(((BackupModel) b).getDate(), ((BackupModel) a).getDate()));
                ArrayList items = fragment.items;
                // The fragment's list object is reused, cleared and refilled in place; if the
                // adapter is still null, only the data changes.
                items.clear();
                items.addAll(list);
                ArrayAdapter adapter = fragment.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                View progressBar = fragment.listLoadingView;
                if (progressBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                // 4 is View.INVISIBLE, so the loading view is hidden but keeps its layout space.
                progressBar.setVisibility(4);

                return;

            default:
                // Any kind other than 0 and 1 handles its results here, with its own string
                // resources.
                BackupRestoreResult importResult = (BackupRestoreResult) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                int importState = importResult.state;
                Integer importTotal = importResult.total;
                // State 1 updates only the message text, filling count and total as kind 1 does
                // but with another format string.
                if (importState == 1) {
                    ProgressHolder importProgress = fragment.progressHolder;
                    if (importProgress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progress");
                        throw null;
                    }
                    String importString = fragment.getString(2131820842);
                    Intrinsics.checkNotNullExpressionValue(importString, "getString(...)");
                    ((TextView) importProgress.messageView).setText(String.format(importString, Arrays.copyOf(new Object[]{importResult.count, importTotal}, 2)));

                    return;
                }

                ProgressHolder finishProgress;
                String message;
                // Only state 2 formats the total into the message; every other state, including 0
                // or an unknown code, shows the same fixed message.
                if (importState == 2) {
                    // clear data cached before the import
                    ActivityHost activityHost = fragment.host;
                    // With no host the caches are left untouched, but the result message is still
                    // shown below.
                    if (activityHost != null) {
                        // The activity's stored conversations fragment, the register's
                        // conversation cache and its sessions are all dropped together.
                        activityHost.activity.conversationsFragment = null;
                        SmsRegister register = SmsRegister.getInstance();
                        register.conversationCache = null;
                        register.sessions.clear();
                    }
                    finishProgress = fragment.progressHolder;
                    if (finishProgress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progress");
                        throw null;
                    }
                    String formatString = fragment.getString(2131820843);
                    Intrinsics.checkNotNullExpressionValue(formatString, "getString(...)");
                    message = String.format(formatString, Arrays.copyOf(new Object[]{importTotal}, 1));
                } else {
                    finishProgress = fragment.progressHolder;
                    if (finishProgress == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progress");
                        throw null;
                    }
                    message = fragment.getString(2131820841);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                }
                finishProgress.showResult(message);

                return;
        }
    }
}
