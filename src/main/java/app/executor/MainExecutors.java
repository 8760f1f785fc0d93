package app.executor;

import G0.SerialExecutor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;

import m2.ExecutorDispatcher;

public final class MainExecutors {
    public final SerialExecutor serialExecutor;

    public final ExecutorDispatcher dispatcher;

    public final Handler mainHandler;

    public final MainThreadExecutor mainExecutor;

    public MainExecutors(ExecutorService executor) {
        // Bound to the main looper explicitly, so this constructor may run on any thread.
        mainHandler = new Handler(Looper.getMainLooper());
        mainExecutor = new MainThreadExecutor(this);
        serialExecutor = new SerialExecutor(executor);
        // The dispatcher wraps serialExecutor, so serialExecutor must be built first.
        dispatcher = new ExecutorDispatcher(serialExecutor);
    }

    // Hands the task to the background serial executor.
    public final void execute(Runnable runnable) {
        serialExecutor.execute(runnable);
    }
}
