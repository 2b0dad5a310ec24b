package com.google.android.play.core.assetpacks;

import android.os.RemoteException;

import app.multidex.AssetModuleService;
import app.multidex.CallbackTask;
import app.tasks.TaskCompletionSource;

import java.util.Map;

/**
 * Sends notifyChunk with the pack versions converted by AssetPackServiceImpl.createSyncBundle; the
 * reply arrives through an o0OoOo0 callback.
 */
final class SyncPacksTask extends CallbackTask {
    final AssetPackServiceImpl service;
    final Map packVersions;
    final TaskCompletionSource completionSource;

    SyncPacksTask(AssetPackServiceImpl service, TaskCompletionSource callback, Map packVersions, TaskCompletionSource completionSource) {
        super(callback);
        this.service = service;
        this.packVersions = packVersions;
        this.completionSource = completionSource;
    }

    @Override
    protected final void execute() {
        try {
            ((AssetModuleService)AssetPackServiceImpl.getConnection(this.service).getService()).notifyChunk(AssetPackServiceImpl.getPackageName(this.service), AssetPackServiceImpl.createSyncBundle(this.packVersions), new o0OoOo0(this.service, this.completionSource));
        } catch (RemoteException e) {
            AssetPackServiceImpl.getLogger().error(e, "syncPacks");
            // Failing completionSource here lets its waiters see the remote error; trySetException
            // does nothing if it already completed.
            this.completionSource.trySetException(new RuntimeException(e));
        }
    }
}
