/*
 * Queued handler that acts only when the task succeeded, handing a SuccessDispatch to its executor
 * so the listener receives getResult on that executor's thread; a null listener means nothing is
 * scheduled.
 */
package app.tasks;

import java.util.concurrent.Executor;

final class SuccessCompletionHandler implements CompletionHandler {
    private final Object lock = new Object();
    private final Executor executor;
    private final OnSuccessListener listener;

    @Override
    public final void onComplete(Task task) {
        if (task.isSuccessful()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            executor.execute(new SuccessDispatch(this, task));
        }
    }

    public SuccessCompletionHandler(Executor executor, OnSuccessListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Accessors used by SuccessDispatch to read this handler's listener and lock.
     */
    static OnSuccessListener getListener(SuccessCompletionHandler handler) {
        return handler.listener;
    }

    static Object getLock(SuccessCompletionHandler handler) {
        return handler.lock;
    }
}
