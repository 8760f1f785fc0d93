/*
 * An Executor that runs each command on the main thread by posting it to its owner's main-looper
 * Handler.
 */
package app.executor;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final MainExecutors owner;


    public MainThreadExecutor(MainExecutors owner) {
        this.owner = owner;
    }

    @Override
    public final void execute(Runnable command) {
        owner.mainHandler.post(command);
    }
}
