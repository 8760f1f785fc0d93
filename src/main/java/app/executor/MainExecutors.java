/*
 * Holds the app's executors: a serial executor over the given ExecutorService, a coroutine
 * dispatcher backed by that same serial executor, and a main-looper Handler that
 * MainThreadExecutor posts to. Tasks sent through execute or the dispatcher therefore run one at a
 * time off the main thread.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.SerialExecutorImpl;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorsKt;

public final class MainExecutors {
    public final SerialExecutorImpl serialExecutor;

    public final CoroutineDispatcher dispatcher;

    public final Handler mainHandler;

    public final MainThreadExecutor mainExecutor;

    public MainExecutors(ExecutorService executor) {
        mainHandler = new Handler(Looper.getMainLooper());
        mainExecutor = new MainThreadExecutor(this);
        serialExecutor = new SerialExecutorImpl(executor);
        // This must run after serialExecutor is set, or the dispatcher would be built on null.
        dispatcher = ExecutorsKt.from((Executor) serialExecutor);
    }

    // Hands the task to the background serial executor.
    public final void execute(Runnable runnable) {
        serialExecutor.execute(runnable);
    }
}
