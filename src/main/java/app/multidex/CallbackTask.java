/*
 * Base class for work posted to a handler. run() calls execute() and sends any thrown Exception to
 * the optional TaskCompletionSource, so failures complete the caller's task instead of escaping
 * the thread.
 */
package app.multidex;

import app.tasks.TaskCompletionSource;

public abstract class CallbackTask implements Runnable {
    private final TaskCompletionSource callback;

    protected abstract void execute();


    /**
     * Leaves the callback null, for tasks such as CleanupTask that have no caller to report to.
     */
    CallbackTask() {
        this.callback = null;
    }

    public CallbackTask(TaskCompletionSource callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            this.execute();
        } catch (Exception e) {
            this.reportError(e);
        }

    }

    /**
     * Does nothing when no callback was given.
     */
    public final void reportError(Exception error) {
        if (this.callback != null) {
            this.callback.trySetException(error);
        }

    }

    final TaskCompletionSource getCallback() {
        return this.callback;
    }

}
