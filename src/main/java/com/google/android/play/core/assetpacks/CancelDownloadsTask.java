package com.google.android.play.core.assetpacks;

import android.os.RemoteException;

import app.multidex.AssetModuleService;
import app.multidex.CallbackTask;
import app.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a pack-state request for the listed packs; the reply reaches completionSource through a
 * CancelDownloadsCallback.
 */
final class CancelDownloadsTask extends CallbackTask
{
  final AssetPackServiceImpl service;
  final List packNames;
  final TaskCompletionSource completionSource;

  /**
   * callback goes to CallbackTask, while completionSource is kept for the reply callback, so the
   * two may be different sources.
   */
  CancelDownloadsTask(AssetPackServiceImpl service, TaskCompletionSource callback, List packNames, TaskCompletionSource completionSource) {
    super(callback);
    this.service = service;
    this.packNames = packNames;
    this.completionSource = completionSource;
  }

  @Override
  protected final void execute() {
    // This runs before the remote call, so an exception from it escapes the RemoteException
    // handler.
    ArrayList packNameList = AssetPackServiceImpl.createModuleNamesBundles(this.packNames);

    try {
      ((AssetModuleService)AssetPackServiceImpl.getConnection(this.service).getService()).requestPackStates(AssetPackServiceImpl.getPackageName(this.service), packNameList, AssetPackServiceImpl.baseBundle(), new CancelDownloadsCallback(this.service, this.completionSource));
    } catch (RemoteException e) {
      // A remote failure is only logged; completionSource is left uncompleted on this path.
      AssetPackServiceImpl.getLogger().error(e, "cancelDownloads(%s)", this.packNames);
    }
  }
}
