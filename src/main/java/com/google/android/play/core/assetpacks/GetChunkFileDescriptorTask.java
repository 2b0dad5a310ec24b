package com.google.android.play.core.assetpacks;

import android.os.RemoteException;

import app.multidex.AssetModuleService;
import app.multidex.CallbackTask;
import app.tasks.TaskCompletionSource;

/**
 * Calls removePack with the bundle built from the session id, module name, slice id and chunk
 * number; GetChunkFileDescriptorCallback receives the reply for completionSource.
 */
final class GetChunkFileDescriptorTask extends CallbackTask {
    final AssetPackServiceImpl service;
    final int sessionId;
    final String moduleName;
    final String sliceId;
    final int chunkNumber;
    /**
     * Separate from the callback given to super; only this one is failed below.
     */
    final TaskCompletionSource completionSource;

    /**
     * callback goes to CallbackTask. completionSource goes to the reply handler and is the one
     * failed on RemoteException.
     */
    GetChunkFileDescriptorTask(AssetPackServiceImpl service, TaskCompletionSource callback, int sessionId, String moduleName, String sliceId, int chunkNumber, TaskCompletionSource completionSource) {
        super(callback);
        this.service = service;
        this.sessionId = sessionId;
        this.moduleName = moduleName;
        this.sliceId = sliceId;
        this.chunkNumber = chunkNumber;
        this.completionSource = completionSource;
    }

    /**
     * Makes one remote call with no retry; the reply arrives later through
     * GetChunkFileDescriptorCallback.
     */
    @Override
    protected final void execute() {
        // sessionId, moduleName, sliceId and chunkNumber are packed into one bundle and sent
        // together.
        try {
            ((AssetModuleService)AssetPackServiceImpl.getConnection(this.service).getService()).removePack(AssetPackServiceImpl.getPackageName(this.service), AssetPackServiceImpl.createChunkBundle(this.sessionId, this.moduleName, this.sliceId, this.chunkNumber), AssetPackServiceImpl.baseBundle(), new GetChunkFileDescriptorCallback(this.service, this.completionSource));
        } catch (RemoteException e) {
            // The log line carries the module name, slice id, chunk number and session id, so each
            // failed request can be told apart.
            AssetPackServiceImpl.getLogger().OooO0O0("getChunkFileDescriptor(%s, %s, %d, session=%d)", this.moduleName, this.sliceId, this.chunkNumber, this.sessionId);
            // Failing completionSource lets its waiters see the remote error; trySetException does
            // nothing if it already completed.
            this.completionSource.trySetException(new RuntimeException(e));
        }
    }
}
