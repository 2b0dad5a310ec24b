/*
 * Finalizes a merged pack. It renames the pack directory and the slices-metadata directory into
 * the session and metadata directories that AssetPackStorage resolves from the pack name,
 * state.errorCodeValue and state.bytesDownloadedValue. Each failed step throws AssetPackException
 * carrying state.errorCode, so later steps do not run after a partial move. After both moves it
 * writes version data or schedules stale-file cleanup on the injected executor. It then updates
 * the session store, resets the pack's speed tracking and calls the service.
 */
package com.google.android.play.core.assetpacks;

import app.multidex.ObjectProvider;
import com.google.android.play.core.common.AssetOnlyFlags;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Moves pack files and metadata files of a merged pack to their correct session directory.
 */
final class MergedPackCommitter {
  private final AssetPackStorage storage;
  private final ObjectProvider listenerProvider;
  private final AssetPackSessionStore stateProvider;
  private final ObjectProvider executorProvider;
  private final ExtractionSpeedTracker registryProvider;
  private final AssetOnlyFlags flags;
  private final PackMetadataManager metadataManager;

  public final void commitMerge(FailedPackState state) {
    File packsDir = storage.getPacksDir(state.name, state.errorCodeValue, state.bytesDownloadedValue);
    File metadataDir = storage.getSlicesMetadataDir(state.name, state.errorCodeValue, state.bytesDownloadedValue);
    // Both source directories must exist before anything is moved, so a missing one fails without
    // touching the other.
    if (!packsDir.exists() || !metadataDir.exists()) {
      throw new AssetPackException(String.format("Cannot find pack files to move for pack %s.", state.name), state.errorCode);
    }
    File sessionDir = storage.getSessionDir(state.name, state.errorCodeValue, state.bytesDownloadedValue);
    sessionDir.mkdirs();
    // renameTo reports failure by returning false rather than throwing, so its result is checked
    // and turned into an exception.
    if (!packsDir.renameTo(sessionDir)) {
      throw new AssetPackException("Cannot move merged pack files to final location.", state.errorCode);
    }
    // Any merge.tmp left inside the session directory after the move is removed, and the result of
    // delete is ignored.
    File tmpFile = new File(storage.getSessionDir(state.name, state.errorCodeValue, state.bytesDownloadedValue), "merge.tmp");
    tmpFile.delete();
    File metaDir = storage.getMetadataDir(state.name, state.errorCodeValue, state.bytesDownloadedValue);
    metaDir.mkdirs();
    if (!metadataDir.renameTo(metaDir)) {
      throw new AssetPackException("Cannot move metadata files to final location.", state.errorCode);
    }
    // With assetOnlyUpdates on, the version tag is written synchronously and only this pack's
    // stale files are cleaned up. Otherwise storage.markStaleVersions runs with no pack arguments.
    if (flags.isAssetOnlyUpdates("assetOnlyUpdates")) {
      try {
        metadataManager.writeVersionTag(state.name, state.errorCodeValue, state.bytesDownloadedValue, state.packNameValue);
      } catch (IOException e) {
        throw new AssetPackException(String.format("Could not write asset pack version tag for pack %s: %s", state.name, e.getMessage()), state.errorCode);
      }
      ((Executor) executorProvider.get()).execute(() -> {
        storage.deleteStaleFilesOfPack(state.name, state.errorCodeValue, state.bytesDownloadedValue);
      });
    } else {
      ((Executor) executorProvider.get()).execute(storage::markStaleVersions);
    }
    // Progress, speed reset and the service call happen only after every move succeeded.
    stateProvider.updatePackProgress(state.name, state.errorCodeValue, state.bytesDownloadedValue);
    registryProvider.resetSpeed(state.name);
    AssetPackServiceInterface service = (AssetPackServiceInterface) listenerProvider.get();
    service.notifyError(state.errorCode, state.name);
  }

  MergedPackCommitter(AssetPackStorage storage, ObjectProvider listenerProvider, AssetPackSessionStore stateProvider, ObjectProvider executorProvider, ExtractionSpeedTracker registryProvider, AssetOnlyFlags flags, PackMetadataManager metadataManager) {
    this.storage = storage;
    this.listenerProvider = listenerProvider;
    this.stateProvider = stateProvider;
    this.executorProvider = executorProvider;
    this.registryProvider = registryProvider;
    this.flags = flags;
    this.metadataManager = metadataManager;
  }
}
