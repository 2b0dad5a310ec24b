/*
 * Asset pack operations that cross process boundaries. Each one names a pack, takes one or two
 * Bundle arguments and a callback, and can fail with RemoteException.
 */
package app.multidex;

import android.os.Bundle;

public interface AssetModuleService extends android.os.IInterface {

  public void startDownload(
      java.lang.String packName,
      Bundle with,
      Bundle bundle,
      AssetModuleCallback callback)
      throws android.os.RemoteException;

  public void cancelDownload(
      java.lang.String packName,
      Bundle with,
      Bundle bundle,
      AssetModuleCallback callback)
      throws android.os.RemoteException;

  public void removePack(
      java.lang.String packName,
      Bundle with,
      Bundle bundle,
      AssetModuleCallback callback)
      throws android.os.RemoteException;

  public void requestExtract(
      java.lang.String packName,
      Bundle with,
      Bundle bundle,
      AssetModuleCallback callback)
      throws android.os.RemoteException;

  /**
   * Unlike the download, cancel, remove and extract calls, this one carries a single Bundle.
   */
  public void notifyChunk(
      java.lang.String packName,
      Bundle with,
      AssetModuleCallback callback)
      throws android.os.RemoteException;

  public void getSessionStates(
      java.lang.String packName,
      Bundle bundle,
      AssetModuleCallback callback)
      throws android.os.RemoteException;

  /**
   * The proxy writes this raw List with writeTypedList, so at runtime every element must be
   * Parcelable.
   */
  public void requestPackStates(
      java.lang.String packName,
      java.util.List bundle,
      Bundle with,
      AssetModuleCallback callback)
      throws android.os.RemoteException;
}
