/*
 * Runnable that, holding the handler's lock, gives the completed task to the handler's listener if
 * one is set, on whatever thread the executor chose.
 */
package app.tasks;

final class OnCompleteDispatch implements Runnable {
    final OnCompleteCallbackHandler handler;
    final Task task;

    @Override
    public final void run() {
        synchronized (OnCompleteCallbackHandler.getLock(handler)) {
            if (OnCompleteCallbackHandler.getListener(handler) != null) {
                OnCompleteCallbackHandler.getListener(handler).onComplete(task);
            }
        }
    }

    OnCompleteDispatch(OnCompleteCallbackHandler handler, Task task) {
        this.handler = handler;
        this.task = task;
    }
}
