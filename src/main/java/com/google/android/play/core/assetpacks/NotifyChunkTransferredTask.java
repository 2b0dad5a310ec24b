package com.google.android.play.core.assetpacks;

import android.os.RemoteException;

import app.multidex.AssetModuleService;
import app.multidex.CallbackTask;
import app.tasks.TaskCompletionSource;

/**
 * Calls cancelDownload with the bundle built from the session id, module name, slice id and chunk
 * number; o00Oo0 receives the reply for completionSource.
 */
final class NotifyChunkTransferredTask extends CallbackTask {
    final AssetPackServiceImpl service;
    final int sessionId;
    final String moduleName;
    final String sliceId;
    final int chunkNumber;
    final TaskCompletionSource completionSource;

    NotifyChunkTransferredTask(AssetPackServiceImpl service, TaskCompletionSource callback, int sessionId, String moduleName, String sliceId, int chunkNumber, TaskCompletionSource completionSource) {
        super(callback);
        this.service = service;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.sliceId = sliceId;
        this.chunkNumber = chunkNumber;
        this.completionSource = completionSource;
    }

    @Override
    protected final void execute() {
        try {
            ((AssetModuleService)AssetPackServiceImpl.getConnection(this.service).getService()).cancelDownload(AssetPackServiceImpl.getPackageName(this.service), AssetPackServiceImpl.createChunkBundle(this.sessionId, this.moduleName, this.sliceId, this.chunkNumber), AssetPackServiceImpl.baseBundle(), new o00Oo0(this.service, this.completionSource));
        } catch (RemoteException e) {
            // A remote failure is only logged; completionSource is left uncompleted here.
            AssetPackServiceImpl.getLogger().error(e, "notifyChunkTransferred");
        }
    }
}
