/*
 * Client side of the update service: it packs a request into a parcel and sends it to the remote
 * binder as a one-way call.
 */
package app.multidex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AppUpdateServiceProxy extends AbstractBinderProxy implements AppUpdateService {
  AppUpdateServiceProxy(IBinder delegate) {
    super(delegate, "com.google.android.play.core.appupdate.protocol.IAppUpdateService");
  }

  @Override
  public final void requestUpdate(
      java.lang.String packageName,
      Bundle bundle,
      AppUpdateServiceCallback callback)
      throws RemoteException {
    // The parcel already holds the interface token. Parcels are read back in write order, so
    // packageName, bundle and callback must stay in this order. Code 2 selects the request.
    Parcel data = newRequestParcel();
    data.writeString(packageName);
    ParcelHelper.writeParcelable(data, bundle);
    ParcelHelper.writeStrongInterface(data, callback);
    transactAndRecycle(2, data);
  }
}
