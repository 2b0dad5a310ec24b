/*
 * Called when the bound service's binder dies; if present, it replaces the manager's own failing
 * of queued tasks.
 */
package app.multidex;

public interface DeathCallback {

    void onBinderDied();

}
