/*
 * Queued handler that fires for either outcome, success or failure, handing an OnCompleteDispatch
 * to its executor so the listener receives the whole task there; it returns early when the
 * listener is null.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class OnCompleteCallbackHandler implements CompletionHandler {
    private final Object lock = new Object();
    private final Executor executor;
    private final OnCompleteListener listener;

    @Override
    public final void onComplete(Task task) {
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new OnCompleteDispatch(this, task));
    }

    public OnCompleteCallbackHandler(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Accessors used by OnCompleteDispatch to reach this handler's listener and lock.
     */
    static OnCompleteListener getListener(OnCompleteCallbackHandler handler) {
        return handler.listener;
    }

    static Object getLock(OnCompleteCallbackHandler handler) {
        return handler.lock;
    }
}
