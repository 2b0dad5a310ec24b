/*
 * Queued handler that acts only when the task did not succeed, handing a FailureDispatch to its
 * executor so the listener receives the task's exception on that executor's thread; a null
 * listener means nothing is scheduled.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class FailureCallbackHandler implements CompletionHandler {
    private final Object lock = new Object();
    private final Executor executor;
    private final OnFailureListener listener;

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new FailureDispatch(this, task));
        }
    }

    public FailureCallbackHandler(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Static accessors let FailureDispatch read the listener and lock of the handler it belongs
     * to.
     */
    static OnFailureListener getListener(FailureCallbackHandler handler) {
        return handler.listener;
    }

    static Object getLock(FailureCallbackHandler handler) {
        return handler.lock;
    }
}
