/*
 * Runnable that, holding the handler's lock, passes the task's exception to the handler's failure
 * listener if one is set, on whatever thread the executor chose.
 */
package app.tasks;

final class FailureDispatch implements Runnable {
    final FailureCallbackHandler handler;
    final Task task;

    @Override
    public final void run() {
        synchronized (FailureCallbackHandler.getLock(handler)) {
            if (FailureCallbackHandler.getListener(handler) != null) {
                FailureCallbackHandler.getListener(handler).onFailure(task.getException());
            }
        }
    }

    FailureDispatch(FailureCallbackHandler handler, Task task) {
        this.handler = handler;
        this.task = task;
    }
}
