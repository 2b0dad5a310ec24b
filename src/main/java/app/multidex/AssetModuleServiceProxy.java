/*
 * Client side of the asset module service. Each method fills a parcel that starts with the
 * interface token and writes the pack name first and the callback binder last. It then sends the
 * parcel one way under a fixed transaction code and recycles it in a finally block. No reply
 * parcel is ever read, so the callback binder is the only object the remote side is handed for
 * answers. Parcels are read back in write order, so the order of writes in each method is part of
 * the protocol.
 */
package app.multidex;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class AssetModuleServiceProxy extends AbstractBinderProxy implements AssetModuleService {
    /**
     * This constructor is package-private, and AssetModuleServiceStub.asInterface creates the
     * proxy when a binder has no matching local interface.
     */
    AssetModuleServiceProxy(IBinder delegate) {
        super(delegate, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService");
    }

    @Override
    public final void notifyChunk(
            String packName, Bundle with, AssetModuleCallback callback) throws RemoteException {
        // Transaction code 10 sends pack name, one Bundle, then the callback.
        Parcel data = newRequestParcel();
        data.writeString(packName);
        ParcelHelper.writeParcelable(data, with);
        ParcelHelper.writeStrongInterface(data, callback);
        transactAndRecycle(10, data);
    }

    @Override
    public final void requestPackStates(
            String packName, List bundle, Bundle with, AssetModuleCallback callback) throws RemoteException {
        Parcel data = newRequestParcel();
        data.writeString(packName);
        // writeTypedList writes the element count and then each element, or -1 when the list is
        // null.
        data.writeTypedList(bundle);
        ParcelHelper.writeParcelable(data, with);
        ParcelHelper.writeStrongInterface(data, callback);
        // Code 14 is the only call that carries a list, which sits between the pack name and the
        // Bundle.
        transactAndRecycle(14, data);
    }

    @Override
    public final void startDownload(
            String packName, Bundle with, Bundle bundle, AssetModuleCallback callback) throws RemoteException {
        // startDownload uses code 9, cancelDownload 6, removePack 11 and requestExtract 7. All
        // four write the same layout: name, two Bundles, callback.
        Parcel data = newRequestParcel();
        data.writeString(packName);
        ParcelHelper.writeParcelable(data, with);
        ParcelHelper.writeParcelable(data, bundle);
        ParcelHelper.writeStrongInterface(data, callback);
        transactAndRecycle(9, data);
    }

    @Override
    public final void cancelDownload(
            String packName, Bundle with, Bundle bundle, AssetModuleCallback callback) throws RemoteException {
        Parcel data = newRequestParcel();
        data.writeString(packName);
        ParcelHelper.writeParcelable(data, with);
        ParcelHelper.writeParcelable(data, bundle);
        ParcelHelper.writeStrongInterface(data, callback);
        transactAndRecycle(6, data);
    }

    @Override
    public final void removePack(
            String packName, Bundle with, Bundle bundle, AssetModuleCallback callback) throws RemoteException {
        Parcel data = newRequestParcel();
        data.writeString(packName);
        ParcelHelper.writeParcelable(data, with);
        ParcelHelper.writeParcelable(data, bundle);
        ParcelHelper.writeStrongInterface(data, callback);
        transactAndRecycle(11, data);
    }

    @Override
    public final void requestExtract(
            String packName, Bundle with, Bundle bundle, AssetModuleCallback callback) throws RemoteException {
        Parcel data = newRequestParcel();
        data.writeString(packName);
        ParcelHelper.writeParcelable(data, with);
        ParcelHelper.writeParcelable(data, bundle);
        ParcelHelper.writeStrongInterface(data, callback);
        transactAndRecycle(7, data);
    }

    @Override
    public final void getSessionStates(
            String packName, Bundle bundle, AssetModuleCallback callback) throws RemoteException {
        // Code 5 writes a single Bundle before the callback.
        Parcel data = newRequestParcel();
        data.writeString(packName);
        ParcelHelper.writeParcelable(data, bundle);
        ParcelHelper.writeStrongInterface(data, callback);
        transactAndRecycle(5, data);
    }
}
