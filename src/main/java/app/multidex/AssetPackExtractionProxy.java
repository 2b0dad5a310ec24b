/*
 * Sending side of a binder callback. Each send method takes a request parcel from the base class,
 * writes its Bundles into it in parameter order, and transacts with a fixed code: 2 for a pair, 3
 * for sendSingleBundle, 4 for sendBundle.
 */
package app.multidex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class AssetPackExtractionProxy extends AbstractBinderProxy implements IInterface {
   /**
    * Package-private, so only classes in this package can wrap a binder in this proxy.
    */
   AssetPackExtractionProxy(IBinder binder) {
      super(binder, "com.google.android.play.core.assetpacks.protocol.IAssetPackExtractionServiceCallback");
   }

   public final void sendBundle(Bundle bundle) throws RemoteException {
      Parcel data = this.newRequestParcel();
      ParcelHelper.writeParcelable(data, bundle);
      this.transactAndRecycle(4, data);
   }

   public final void sendBundlePair(Bundle first, Bundle second) throws RemoteException {
      Parcel data = this.newRequestParcel();
      ParcelHelper.writeParcelable(data, first);
      // The second Bundle is written after the first, and the receiver must read them in the same
      // order.
      ParcelHelper.writeParcelable(data, second);
      this.transactAndRecycle(2, data);
   }

   public final void sendSingleBundle(Bundle bundle) throws RemoteException {
      Parcel data = this.newRequestParcel();
      ParcelHelper.writeParcelable(data, bundle);
      this.transactAndRecycle(3, data);
   }
}
