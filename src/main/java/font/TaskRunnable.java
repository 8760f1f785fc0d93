package font;

import app.viewmodel.ViewModelProviderHolder;

import compat.FontCallbackHolder;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;

import support.ViewFinder;

import ui.ViewTask;

import java.util.concurrent.Callable;

import work.WorkProcessor;
import work.WorkToken;

/**
 * kind selects the action, and the roles of arg, payload and extra differ for each kind.
 */
public final class TaskRunnable implements Runnable {
    public final Object arg;
    public final int kind;
    public final Object payload;
    public final Object extra;

    public TaskRunnable(Object arg, Object payload, Object extra, int kind) {
        this.kind = kind;
        this.arg = arg;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                FontCallbackHolder holder = (FontCallbackHolder) payload;
                Typeface typeface = (Typeface) extra;
                ViewFinder callback = (ViewFinder) holder.callback;
                // With no callback set, the typeface is dropped.
                if (callback != null) {
                    callback.onFontRetrieved(typeface);
                }
                break;
            }
            case 1: {
                ResultCallback callback = (ResultCallback) payload;
                Object result = extra;
                callback.onResult(result);
                break;
            }
            // Runs the callable on the current thread and turns any exception into a null result.
            // It then posts a kind 1 task to the handler in arg, with the ResultCallback from
            // extra as payload and the result as extra.
            case 2: {
                Object result = null;
                try {
                    result = ((Callable) payload).call();
                } catch (Exception ignored) {
                }
                Handler handler = (Handler) arg;
                handler.post(new TaskRunnable(this, extra, result, 1));
                break;
            }
            case 3: {
                WorkProcessor processor = (WorkProcessor) payload;
                WorkToken workToken = (WorkToken) extra;
                ViewModelProviderHolder viewModelProvider = (ViewModelProviderHolder) arg;
                processor.startWork(workToken, viewModelProvider);
                break;
            }
            default: {
                if ((View) extra != null) {
                    ((ViewTask) arg).getClass();
                }
                break;
            }
        }
    }

    /**
     * Kind 3 constructor; field roles match what case 3 reads.
     */
    public TaskRunnable(WorkProcessor processor, WorkToken workToken, ViewModelProviderHolder viewModelProvider) {
        kind = 3;
        this.payload = processor;
        this.extra = workToken;
        this.arg = viewModelProvider;
    }
}
