/*
 * Resets the owner's manager state after the service goes away: it unlinks the death recipient,
 * drops the stored service and clears the bound flag.
 */
package app.multidex;

final class CleanupTask extends CallbackTask {
    final ServiceConnectionImpl owner;

    @Override
    public final void execute() {
        // Must come before setService(null), because unlinking reads the binder of the stored
        // service.
        ServiceConnectionManager.unlinkBinderDeath(owner.manager);
        ServiceConnectionManager.setService(owner.manager, null);
        ServiceConnectionManager.setBound(owner.manager, false);
    }

    CleanupTask(ServiceConnectionImpl owner) {
        this.owner = owner;
    }
}
