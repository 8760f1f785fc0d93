package androidx.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.I_2;
import androidx.work.CoroutineWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.flow.C_2;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.eldebex.smsparser.cleversms.activity.MainActivity;
import com.eldebex.smsparser.cleversms.model.MessageModel;

import e.W_2;
import e.Y_2;

import java.io.Closeable;
import java.lang.reflect.Method;

import m2.Q_2;
import m2.X_2;
import m2.a0_2;

import x0.G_2;

/**
 * One Runnable type serves many unrelated tasks. b selects the branch in run() and c holds that
 * branch's target, so c's runtime type must match what the branch casts it to or run() throws
 * ClassCastException. Values 3 and 13, and anything above 19, have no case and land in the default
 * branch, which casts c to MessageModel.
 */
public final class d_2 implements Runnable {
    public final int b;
    public final Object c;

    public d_2(int b, Object c) {
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        switch (this.b) {
            case 0:
                ((n_2) this.c).invalidateOptionsMenu();
                return;
            case 1:
                {
                    m_2 holder = (m_2) this.c;
                    Runnable runnable = holder.c;
                    if (runnable != null) {
                        runnable.run();
                        // The field is cleared only after the runnable returns, so the stored
                        // runnable runs at most once unless it throws.
                        holder.c = null;
                    }
                    return;
                }
            case 2:
                o_2.a((o_2) this.c);
                return;
            case 4:
                {
                    Activity activity = (Activity) this.c;
                    int state = A.e_2.b;
                    // Nothing happens for an activity that is already finishing.
                    if (!activity.isFinishing()) {
                        int sdk = Build.VERSION.SDK_INT;
                        // From API 28 a plain recreate() is used and no reflection runs.
                        if (sdk >= 28) {
                            Class activityThreadClass = A.g_2.a;
                            activity.recreate();
                        } else {
                            Class activityThreadClass = A.g_2.a;
                            // Only API 26 and 27 call the reflected method f. Other levels below
                            // 28 still call recreate(), but with callbacks registered around it.
                            boolean needsRelaunchMethod = sdk == 26 || sdk == 27;
                            Method method = A.g_2.f;
                            // Falls back to a plain recreate() whenever the reflective relaunch is unavailable or fails.
                            fallback: {
                                // The reflective path needs f on API 26 and 27, and at least one
                                // of e or d set. Otherwise it drops straight to the plain
                                // recreate() at the end.
                                if ((!needsRelaunchMethod || method != null) && (A.g_2.e != null || A.g_2.d != null)) {
                                    Object token;
                                    Object activityThread;
                                    Application application;
                                    A.f_2 callbacks;
                                    try {
                                        // A null token or activity thread, or any throwable before
                                        // the callbacks are registered, falls back to the plain
                                        // recreate().
                                        token = A.g_2.c.get(activity);
                                        if (token == null) {
                                            break fallback;
                                        }
                                        activityThread = A.g_2.b.get(activity);
                                        if (activityThread == null) {
                                            break fallback;
                                        }
                                        application = activity.getApplication();
                                        callbacks = new A.f_2(activity);
                                        application.registerActivityLifecycleCallbacks(callbacks);
                                    } catch (Throwable ignored) {
                                        break fallback;
                                    }
                                    Handler handler = A.g_2.g;
                                    try {
                                        // This task is posted before the relaunch and the second
                                        // task is posted in finally. That keeps them in this order
                                        // on the handler's queue, and the second is posted even
                                        // when the relaunch throws.
                                        handler.post(new k.j_2(callbacks, token, 1));
                                        try {
                                            if (sdk != 26 && sdk != 27) {
                                                activity.recreate();
                                            } else {
                                                // The argument count and types must match the
                                                // reflected method. If they do not, invoke throws,
                                                // the finally still posts, and the plain recreate()
                                                // below runs.
                                                method.invoke(activityThread, new Object[]{token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                            }
                                        } finally {
                                            handler.post(new k.j_2(application, callbacks, 2));
                                        }
                                        // Returning skips the plain recreate(). A throwable from
                                        // posting or invoking is swallowed and reaches it instead.
                                        return;
                                    } catch (Throwable ignored) {
                                    }
                                }
                            }
                            activity.recreate();
                        }
                    }
                    return;
                }
            case 5:
                {
                    View view = (View) this.c;
                    ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                    return;
                }
            case 6:
                {
                    I_2 processOwner = (I_2) this.c;
                    I_2 instance = I_2.k;
                    f2.i_2.i(processOwner, "this$0");
                    // ON_PAUSE is dispatched only when d is 0. ON_STOP additionally requires e,
                    // which this branch sets when it dispatches ON_PAUSE.
                    if (processOwner.d == 0) {
                        processOwner.e = true;
                        processOwner.h.h(androidx.lifecycle.m_2.ON_PAUSE);
                    }
                    if (processOwner.c == 0 && processOwner.e) {
                        processOwner.h.h(androidx.lifecycle.m_2.ON_STOP);
                        processOwner.f = true;
                    }
                    return;
                }
            case 7:
                {
                    C_2 owner = (C_2) this.c;
                    int unusedStatic = C_2.t;
                    f2.i_2.i(owner, "this$0");
                    owner.l(true);
                    return;
                }
            case 8:
                a();
                return;
            case 9:
                {
                    CoroutineWorker coroutineWorker = (CoroutineWorker) this.c;
                    f2.i_2.i(coroutineWorker, "this$0");
                    if (coroutineWorker.h.a instanceof H0.a_2) {
                        coroutineWorker.g.a(null);
                    }
                    return;
                }
            case 10:
                {
                    ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.c;
                    f2.i_2.i(constraintTrackingWorker, "this$0");
                    // Returns without touching the future when j.a already holds an H0.a_2. None
                    // of the delegation below runs in that case.
                    if (constraintTrackingWorker.j.a instanceof H0.a_2) {
                        return;
                    }
                    String className = constraintTrackingWorker.d.b.d("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
                    w0.r_2 logger = w0.r_2.d();
                    f2.i_2.h(logger, "get()");
                    String tag;
                    String message;
                    // A missing or empty class-name argument skips delegation. It is logged at the
                    // end of this case, and the future gets w0.m_2.
                    if (className == null || className.length() == 0) {
                        tag = J0.a_2.a;
                        message = "No worker to delegate to.";
                    } else {
                        w0.C_2 workerFactory = constraintTrackingWorker.d.e;
                        Context context = constraintTrackingWorker.c;
                        WorkerParameters workerParameters = constraintTrackingWorker.g;
                        workerFactory.getClass();
                        // The delegate is stored in k before the null check, so k stays null when
                        // no worker could be created.
                        w0.q_2 delegate = w0.C_2.a(context, className, workerParameters);
                        constraintTrackingWorker.k = delegate;
                        if (delegate == null) {
                            logger.a(J0.a_2.a, "No worker to delegate to.");
                            H0.j_2 future = constraintTrackingWorker.j;
                            f2.i_2.h(future, "future");
                            future.j(new w0.m_2());
                            return;
                        }
                        G_2 workManagerImpl = G_2.m0(constraintTrackingWorker.c);
                        F0.t_2 workSpecDao = workManagerImpl.d.u();
                        String id = constraintTrackingWorker.d.a.toString();
                        f2.i_2.h(id, "id.toString()");
                        F0.q_2 workSpec = workSpecDao.h(id);
                        // A missing work spec for this id also completes with w0.m_2, but logs
                        // nothing.
                        if (workSpec == null) {
                            H0.j_2 future = constraintTrackingWorker.j;
                            f2.i_2.h(future, "future");
                            String unusedTag = J0.a_2.a;
                            future.j(new w0.m_2());
                            return;
                        }
                        D0.m_2 trackers = workManagerImpl.k;
                        f2.i_2.h(trackers, "workManagerImpl.trackers");
                        a0.d_2 constraintsTracker = new a0.d_2(trackers);
                        Q_2 dispatcher = workManagerImpl.e.b;
                        f2.i_2.h(dispatcher, "workManagerImpl.workTask\u2026r.taskCoroutineDispatcher");
                        a0_2 job = B0.k_2.a(constraintsTracker, workSpec, dispatcher, constraintTrackingWorker);
                        // The listener is added before the constraint check. That way case 11 runs
                        // job.a(null) however the future ends, including the early retry return
                        // below.
                        constraintTrackingWorker.j.a(new d_2(11, job), new Y_2(1));
                        // If constraints are unmet at this point, the future gets w0.n_2 and the
                        // delegate is never started.
                        if (!constraintsTracker.a(workSpec)) {
                            logger.a(J0.a_2.a, "Constraints not met for delegate " + className + ". Requesting retry.");
                            H0.j_2 future = constraintTrackingWorker.j;
                            f2.i_2.h(future, "future");
                            future.j(new w0.n_2());
                            return;
                        }
                        logger.a(J0.a_2.a, "Constraints met for delegate ".concat(className));
                        try {
                            w0.q_2 startedDelegate = constraintTrackingWorker.k;
                            f2.i_2.f(startedDelegate);
                            H0.h_2 startFuture = startedDelegate.d();
                            f2.i_2.h(startFuture, "delegate!!.startWork()");
                            // The delegate's result is handled by W_2 on executor d.c. This path
                            // returns without completing j itself.
                            startFuture.a(new W_2(constraintTrackingWorker, 9, startFuture), constraintTrackingWorker.d.c);
                            return;
                        } catch (Throwable th) {
                            String workerTag = J0.a_2.a;
                            String errorMessage = g_2.k("Delegated worker ", className, " threw exception in startWork.");
                            // The stack trace is logged only when logger.a is at most 3, the value
                            // of Log.DEBUG.
                            if (logger.a <= 3) {
                                Log.d(workerTag, errorMessage, th);
                            }
                            // Flag i is read under lock h. When it is set the future gets w0.n_2,
                            // otherwise w0.m_2.
                            synchronized (constraintTrackingWorker.h) {
                                if (constraintTrackingWorker.i) {
                                    logger.a(workerTag, "Constraints were unmet, Retrying.");
                                    H0.j_2 future = constraintTrackingWorker.j;
                                    f2.i_2.h(future, "future");
                                    future.j(new w0.n_2());
                                } else {
                                    H0.j_2 future = constraintTrackingWorker.j;
                                    f2.i_2.h(future, "future");
                                    future.j(new w0.m_2());
                                }
                            }
                            return;
                        }
                    }
                    // Reached only for a missing or empty class name; every other path returns
                    // earlier.
                    logger.b(tag, message);
                    H0.j_2 future = constraintTrackingWorker.j;
                    f2.i_2.h(future, "future");
                    future.j(new w0.m_2());
                    return;
                }
            case 11:
                {
                    X_2 job = (X_2) this.c;
                    f2.i_2.i(job, "$job");
                    job.a(null);
                    return;
                }
            case 12:
                ((CarouselLayoutManager) this.c).q0();
                return;
            case 14:
                {
                    a1.f_2 pending = (a1.f_2) this.c;
                    a1.c_2 listener = pending.a;
                    if (listener != null) {
                        listener.b(pending.b, pending.c, true);
                    }
                    return;
                }
            case 15:
                {
                    O0.d_2 settleRunnable = (O0.d_2) this.c;
                    settleRunnable.c = false;
                    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settleRunnable.e;
                    T.e_2 dragHelper = sideSheetBehavior.k;
                    // While dragHelper.g() is true, settling continues through a(b). Otherwise
                    // w(b) is applied only when j is 2.
                    if (dragHelper != null && dragHelper.g()) {
                        settleRunnable.a(settleRunnable.b);
                    } else if (sideSheetBehavior.j == 2) {
                        sideSheetBehavior.w(settleRunnable.b);
                    }
                    return;
                }
            case 16:
                ((k1.d_2) this.c).t(true);
                return;
            case 17:
                {
                    k1.k_2 endIconDelegate = (k1.k_2) this.c;
                    boolean isPopupShowing = endIconDelegate.h.isPopupShowing();
                    // m is written after t() runs, so during t() it still holds the previous popup
                    // state.
                    endIconDelegate.t(isPopupShowing);
                    endIconDelegate.m = isPopupShowing;
                    return;
                }
            case 18:
                ((TextInputLayout) this.c).f.requestLayout();
                return;
            case 19:
                {
                    MainActivity mainActivity = (MainActivity) this.c;
                    int noFragmentId = MainActivity.NO_FRAGMENT_ID;
                    f2.i_2.i(mainActivity, "this$0");
                    mainActivity.exitPending = false;
                    return;
                }
            default:
                {
                    // Handles every b value that has no case of its own.
                    MessageModel messageModel = (MessageModel) this.c;
                    app.notifications.AppHelpersKt.getLogRepository().processMessage(messageModel.getId());
                    return;
                }
        }
    }

    /**
     * Body of case 8, kept separate so the checked exception from close() can be rethrown.
     */
    private final void a() {
        try {
            h0.n_2 closer = (h0.n_2) this.c;
            // Resetting g, calling i.d() and closing h all happen while holding m, so the close
            // finishes before the lock is released.
            synchronized (closer.m) {
                closer.g = false;
                closer.i.d();
                Closeable closeable = closer.h;
                if (closeable != null) {
                    closeable.close();
                }
            }
        } catch (Throwable throwable) {
            // Checked exceptions from close() escape run() unwrapped, since Runnable.run cannot
            // declare them.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
