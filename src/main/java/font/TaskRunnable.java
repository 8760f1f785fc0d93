/*
 * Runs one small job chosen by kind, with arg, payload and extra holding different objects for
 * each kind. Kind 0 hands a typeface to a font request callback, and kind 1 feeds extra to a
 * ResultCallback. Kind 2 calls a Callable on the current thread and posts its result back through
 * the Handler as a new kind-1 runnable. Kind 3 starts work on a WorkManager Processor.
 */
package font;

import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;

import androidx.core.provider.FontsContractCompat;
import androidx.work.WorkerParameters;
import androidx.work.impl.Processor;
import androidx.work.impl.StartStopToken;

import java.util.concurrent.Callable;

public final class TaskRunnable implements Runnable {
    public final Object arg;
    public final int kind;
    public final Object payload;
    public final Object extra;

    /**
     * Example for kind 2: arg is the Handler, payload the Callable and extra the ResultCallback
     * that will receive the value.
     */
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
                FontsContractCompat.FontRequestCallback callback = (FontsContractCompat.FontRequestCallback) payload;
                Typeface typeface = (Typeface) extra;
                callback.onTypefaceRetrieved(typeface);
                break;
            }
            case 1: {
                ResultCallback callback = (ResultCallback) payload;
                Object result = extra;
                callback.accept(result);
                break;
            }
            // If call() throws, result stays null and null is still posted. The posted runnable
            // gets this runnable as arg, extra (which must be a ResultCallback) as payload and the
            // result as extra, so a kind-0 ResultCallback then turns null into code -3.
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
                Processor processor = (Processor) payload;
                StartStopToken workToken = (StartStopToken) extra;
                WorkerParameters.RuntimeExtras runtimeExtras = (WorkerParameters.RuntimeExtras) arg;
                processor.startWork(workToken, runtimeExtras);
                break;
            }
            default: {
                if ((View) extra != null) {
                    arg.getClass();
                }
                break;
            }
        }
    }

    /**
     * Sets kind to 3 and stores the Processor, token and runtime extras in the slots that case 3
     * reads them from.
     */
    public TaskRunnable(Processor processor, StartStopToken workToken, WorkerParameters.RuntimeExtras runtimeExtras) {
        kind = 3;
        this.payload = processor;
        this.extra = workToken;
        this.arg = runtimeExtras;
    }
}
