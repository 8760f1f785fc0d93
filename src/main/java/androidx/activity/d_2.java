package androidx.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.CoroutineWorker;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.textfield.TextInputLayout;
import com.eldebex.smsparser.cleversms.activity.MainActivity;
import com.eldebex.smsparser.cleversms.model.MessageModel;

import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.Job;

/**
 * One Runnable type serves many unrelated tasks. kind selects the branch in run() and target holds that
 * branch's target, so target's runtime type must match what the branch casts it to or run() throws
 * ClassCastException. Values with no case of their own, such as 3, 13 and anything above 19, land
 * in the default branch, which casts target to MessageModel.
 */
public final class d_2 implements Runnable {
    public final int kind;
    public final Object target;

    public d_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((ComponentActivity) this.target).invalidateOptionsMenu();
                return;
            case 1:
                {
                    ComponentActivity.ReportFullyDrawnExecutorApi16Impl holder = (ComponentActivity.ReportFullyDrawnExecutorApi16Impl) this.target;
                    Runnable runnable = holder.mRunnable;
                    if (runnable != null) {
                        runnable.run();
                        // The field is cleared only after the runnable returns, so the stored
                        // runnable runs at most once unless it throws.
                        holder.mRunnable = null;
                    }
                    return;
                }
            case 4:
                {
                    Activity activity = (Activity) this.target;
                    // Nothing happens for an activity that is already finishing.
                    if (!activity.isFinishing()) {
                        // From API 28 a plain recreate() is used and no reflection runs.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            activity.recreate();
                        } else {
                            ActivityCompat.recreate(activity);
                        }
                    }
                    return;
                }
            case 5:
                {
                    View view = (View) this.target;
                    ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
                    return;
                }
            case 6:
                {
                    ProcessLifecycleOwner processOwner = (ProcessLifecycleOwner) this.target;
                    Intrinsics.checkNotNullParameter(processOwner, "this$0");
                    // ON_PAUSE is dispatched only when resumedCounter is 0. ON_STOP additionally requires pauseSent,
                    // which dispatchPauseIfNeeded sets when it dispatches ON_PAUSE.
                    processOwner.dispatchPauseIfNeeded$lifecycle_process_release();
                    processOwner.dispatchStopIfNeeded$lifecycle_process_release();
                    return;
                }
            case 9:
                {
                    CoroutineWorker coroutineWorker = (CoroutineWorker) this.target;
                    Intrinsics.checkNotNullParameter(coroutineWorker, "this$0");
                    if (coroutineWorker.getFuture$work_runtime_release().isCancelled()) {
                        coroutineWorker.getJob$work_runtime_release().cancel((CancellationException) null);
                    }
                    return;
                }
            case 11:
                {
                    Job job = (Job) this.target;
                    Intrinsics.checkNotNullParameter(job, "$job");
                    job.cancel((CancellationException) null);
                    return;
                }
            case 12:
                {
                    // Setting the same alignment again runs the private refreshKeylineState(), which
                    // drops the keylines and requests a new layout.
                    CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.target;
                    carouselLayoutManager.setCarouselAlignment(carouselLayoutManager.getCarouselAlignment());
                    return;
                }
            case 18:
                ((TextInputLayout) this.target).getEditText().requestLayout();
                return;
            case 19:
                {
                    MainActivity mainActivity = (MainActivity) this.target;
                    Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                    mainActivity.exitPending = false;
                    return;
                }
            default:
                {
                    // Handles every kind value that has no case of its own.
                    MessageModel messageModel = (MessageModel) this.target;
                    app.notifications.AppHelpersKt.getSmsHelper().processMessage(messageModel.getId());
                    return;
                }
        }
    }
}
