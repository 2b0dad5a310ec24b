package com.google.android.play.core.assetpacks;

import android.os.RemoteException;

import app.multidex.AssetModuleService;
import app.multidex.CallbackTask;
import app.tasks.TaskCompletionSource;

import java.util.Map;

/**
 * Sends notifyChunk with the map converted by o00oO0o.OooOOOO; the reply arrives through an
 * o0OoOo0 callback.
 */
final class OooOO0O extends CallbackTask {
    final o00oO0o OooO0o0;
    final Map OooO0OO;
    final TaskCompletionSource OooO0Oo;

    OooOO0O(o00oO0o manager, TaskCompletionSource callback, Map map, TaskCompletionSource callback3) {
        super(callback);
        this.OooO0o0 = manager;
        this.OooO0OO = map;
        this.OooO0Oo = callback3;
    }

    @Override
    protected final void execute() {
        try {
            ((AssetModuleService)o00oO0o.OooOOo(this.OooO0o0).OooO0o0()).notifyChunk(o00oO0o.OooOo00(this.OooO0o0), o00oO0o.OooOOOO(this.OooO0OO), new o0OoOo0(this.OooO0o0, this.OooO0Oo));
        } catch (RemoteException e) {
            o00oO0o.OooOOo0().OooO0OO(e, "syncPacks");
            // Failing OooO0Oo here lets its waiters see the remote error; trySetException does
            // nothing if it already completed.
            this.OooO0Oo.trySetException(new RuntimeException(e));
        }
    }
}
