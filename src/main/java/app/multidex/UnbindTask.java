/*
 * Releases the binding on the handler thread after the last disconnect. If a service is stored, it
 * unbinds through the context and resets the bound flag, the service and the connection; in every
 * case it then fails the remaining listeners.
 */
package app.multidex;

final class UnbindTask extends CallbackTask {
    final ServiceConnectionManager manager;

    @Override
    public final void execute() {
        if (ServiceConnectionManager.serviceOf(this.manager) != null) {
            ServiceConnectionManager.loggerOf(this.manager).debug("Unbind from service.");
            ServiceConnectionManager.contextOf(this.manager).unbindService(ServiceConnectionManager.connectionOf(this.manager));
            ServiceConnectionManager.setBound(this.manager, false);
            ServiceConnectionManager.setService(this.manager, null);
            ServiceConnectionManager.clearConnection(this.manager, null);
        }
        // Runs even when no service was stored, so callers still waiting on a connection that
        // never completed receive an error.
        ServiceConnectionManager.dispatchDeath(this.manager);
    }

    UnbindTask(ServiceConnectionManager manager) {
        this.manager = manager;
    }
}
