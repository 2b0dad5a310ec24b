/*
 * Binder interface with two calls, a submit and a query, each taking an argument Bundle and a
 * callback object.
 */
package app.multidex;

public interface CallbackRequestService extends android.os.IInterface {
  public void submitRequest(
      android.os.Bundle args,
      AssetPackExtractionProxy callback)
      throws android.os.RemoteException;

  public void queryRequest(
      android.os.Bundle args,
      AssetPackExtractionProxy callback)
      throws android.os.RemoteException;
}
