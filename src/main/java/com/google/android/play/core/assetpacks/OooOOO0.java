package com.google.android.play.core.assetpacks;

import android.os.RemoteException;

import app.multidex.AssetModuleService;
import app.multidex.CallbackTask;
import app.tasks.TaskCompletionSource;

/**
 * Calls cancelDownload with the value built from the session value, both strings and the index;
 * o00Oo0 receives the reply for OooO0oO.
 */
final class OooOOO0 extends CallbackTask {
    final o00oO0o OooO0oo;
    final int OooO0OO;
    final String OooO0Oo;
    final String OooO0o0;
    final int OooO0o;
    final TaskCompletionSource OooO0oO;

    OooOOO0(o00oO0o manager, TaskCompletionSource callback, int value, String string, String string2, int index, TaskCompletionSource callback5) {
        super(callback);
        this.OooO0oo = manager;
        this.OooO0OO = value;
        this.OooO0Oo = string;
        this.OooO0o0 = string2;
        this.OooO0o = index;
        this.OooO0oO = callback5;
    }

    @Override
    protected final void execute() {
        try {
            ((AssetModuleService)o00oO0o.OooOOo(this.OooO0oo).OooO0o0()).cancelDownload(o00oO0o.OooOo00(this.OooO0oo), o00oO0o.OooOO0o(this.OooO0OO, this.OooO0Oo, this.OooO0o0, this.OooO0o), o00oO0o.OooOOO(), new o00Oo0(this.OooO0oo, this.OooO0oO));
        } catch (RemoteException e) {
            // A remote failure is only logged; OooO0oO is left uncompleted here.
            o00oO0o.OooOOo0().OooO0OO(e, "notifyChunkTransferred");
        }
    }
}
