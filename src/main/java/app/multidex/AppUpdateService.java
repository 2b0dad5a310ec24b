/*
 * Binder interface for requesting an app update for a package, with results returned through a
 * callback object.
 */
package app.multidex;

public interface AppUpdateService extends android.os.IInterface {
  public void requestUpdate(
      java.lang.String packageName,
      android.os.Bundle bundle,
      AppUpdateServiceCallback callback)
      throws android.os.RemoteException;
}
