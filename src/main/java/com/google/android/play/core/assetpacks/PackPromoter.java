/*
 * Moves a pack's session directory from request.sourceVersion to request.targetVersion under the
 * same session id. It then schedules deletion of stale files for the promoted version on the
 * injected executor. Failures throw AssetPackException with request.index. On success it updates
 * the session store for the target version, resets the pack's speed tracking and calls notifyError
 * on the service with the index and name.
 */
package com.google.android.play.core.assetpacks;

import app.multidex.ObjectProvider;
import java.io.File;
import java.util.concurrent.Executor;

/**
 * Moves pack files to the directory of the target app version code.
 */
final class PackPromoter {
  private final AssetPackStorage storage;
  private final ObjectProvider listenerProvider;
  private final AssetPackSessionStore stateProvider;
  private final ObjectProvider executorProvider;
  private final ExtractionSpeedTracker registryProvider;

  public final void promote(PackPromotionRequest request) {
    File sourceDir = storage.getSessionDir(request.name, request.sourceVersion, request.sessionId);
    // The source directory must exist, and the message includes its absolute path to show where it
    // was expected.
    if (!sourceDir.exists()) {
      throw new AssetPackException(
          String.format(
              "Cannot find pack files to promote for pack %s at %s",
              request.name, sourceDir.getAbsolutePath()),
          request.index);
    }
    File targetDir = storage.getSessionDir(request.name, request.targetVersion, request.sessionId);
    // mkdirs creates the target and any missing parents before the rename. renameTo returns false
    // rather than throwing, hence the check.
    targetDir.mkdirs();
    if (!sourceDir.renameTo(targetDir)) {
      throw new AssetPackException(
          String.format(
              "Cannot promote pack %s from %s to %s",
              request.name,
              sourceDir.getAbsolutePath(),
              targetDir.getAbsolutePath()),
          request.index);
    }
    ((Executor) executorProvider.get())
        .execute(
            () ->
                storage.deleteStaleFilesOfPack(request.name, request.targetVersion, request.sessionId));
    // The session store is given the target version, not the source, because the files now live
    // there.
    stateProvider.updatePackProgress(request.name, request.targetVersion, request.sessionId);
    registryProvider.resetSpeed(request.name);
    AssetPackServiceInterface service = (AssetPackServiceInterface) listenerProvider.get();
    service.notifyError(request.index, request.name);
  }

  PackPromoter(
      AssetPackStorage storage,
      ObjectProvider listenerProvider,
      AssetPackSessionStore stateProvider,
      ObjectProvider executorProvider,
      ExtractionSpeedTracker registryProvider) {
    this.storage = storage;
    this.listenerProvider = listenerProvider;
    this.stateProvider = stateProvider;
    this.executorProvider = executorProvider;
    this.registryProvider = registryProvider;
  }
}
