package com.google.android.play.core.assetpacks;

import android.os.RemoteException;

import app.multidex.AssetModuleService;
import app.multidex.CallbackTask;
import app.tasks.TaskCompletionSource;

/**
 * Calls removePack with the value built from the session value, both strings and the index;
 * o000oOoO receives the reply for OooO0oO.
 */
final class OooOo00 extends CallbackTask {
    final o00oO0o OooO0oo;
    final int OooO0OO;
    final String OooO0Oo;
    final String OooO0o0;
    final int OooO0o;
    final TaskCompletionSource OooO0oO;

    OooOo00(o00oO0o manager, TaskCompletionSource callback, int value, String string, String string2, int index, TaskCompletionSource callback8) {
        super(callback);
        this.OooO0oo = manager;
        this.OooO0OO = value;
        this.OooO0Oo = string;
        this.OooO0o0 = string2;
        this.OooO0o = index;
        this.OooO0oO = callback8;
    }

    @Override
    protected final void execute() {
        try {
            ((AssetModuleService)o00oO0o.OooOOo(this.OooO0oo).OooO0o0()).removePack(o00oO0o.OooOo00(this.OooO0oo), o00oO0o.OooOO0o(this.OooO0OO, this.OooO0Oo, this.OooO0o0, this.OooO0o), o00oO0o.OooOOO(), new o000oOoO(this.OooO0oo, this.OooO0oO));
        } catch (RemoteException e) {
            // The log line carries both strings, the index and the session value, so each failed
            // request can be told apart.
            o00oO0o.OooOOo0().OooO0O0("getChunkFileDescriptor(%s, %s, %d, session=%d)", this.OooO0Oo, this.OooO0o0, this.OooO0o, this.OooO0OO);
            // Failing OooO0oO lets its waiters see the remote error; trySetException does nothing
            // if it already completed.
            this.OooO0oO.trySetException(new RuntimeException(e));
        }
    }
}
