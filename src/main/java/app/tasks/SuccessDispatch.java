/*
 * Runnable that, holding the handler's lock, passes the task's result to the success listener if
 * present; it is created only after the task is seen to succeed, so getResult does not throw.
 */
package app.tasks;

final class SuccessDispatch implements Runnable {
    final SuccessCompletionHandler handler;
    final Task task;

    @Override
    public final void run() {
        synchronized (SuccessCompletionHandler.getLock(handler)) {
            if (SuccessCompletionHandler.getListener(handler) != null) {
                SuccessCompletionHandler.getListener(handler).onSuccess(task.getResult());
            }
        }
    }

    SuccessDispatch(SuccessCompletionHandler handler, Task task) {
        this.handler = handler;
        this.task = task;
    }
}
