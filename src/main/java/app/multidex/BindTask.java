/*
 * Defers a CallbackTask until a service binding exists. When it runs on the manager's handler
 * thread, it passes the wrapped task to ServiceConnectionManager.enqueue, which runs the task now
 * or queues it until the service is bound.
 */
package app.multidex;

import app.tasks.TaskCompletionSource;

final class BindTask extends CallbackTask {
      final CallbackTask task;
    final ServiceConnectionManager manager;

    @Override
    public final void execute() {
        ServiceConnectionManager.enqueue(manager, task);
    }

    BindTask(ServiceConnectionManager manager, TaskCompletionSource callback, CallbackTask task) {
        super(callback);
        this.manager = manager;
        this.task = task;
    }
}
