/*
 * Completes a binding on the handler thread once the service connects. It converts the binder,
 * stores the resulting service, registers for binder death and clears the binding-in-progress
 * flag. It then runs every task that enqueue queued while waiting.
 */
package app.multidex;

import android.os.IBinder;
import android.os.IInterface;

import java.util.List;

final class ConnectedTask extends CallbackTask {
     final ServiceConnectionImpl connection;

     final IBinder binder;

    @Override
    public final void execute() {
        ServiceConnectionManager manager = this.connection.manager;
        ServiceConnectionManager.setService(manager, (IInterface) ServiceConnectionManager.converterOf(manager).convert(this.binder));
        ServiceConnectionManager.linkBinderDeath(manager);
        ServiceConnectionManager.setBound(manager, false);

        // Pending entries are CallbackTasks whose run() reports its own exceptions, so one failing
        // task does not stop the rest. The list is cleared only after all of them have run.
        for (Runnable pending : (List<Runnable>) ServiceConnectionManager.pendingOf(manager)) {
            pending.run();
        }

        ServiceConnectionManager.pendingOf(manager).clear();
    }

    ConnectedTask(ServiceConnectionImpl connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }
}
