package com.google.android.play.core.assetpacks;

import android.os.Bundle;

import app.tasks.TaskCompletionSource;

final class o00O0O extends Oooo000 {
    final o00oO0o OooO0OO;

    o00O0O(o00oO0o owner, TaskCompletionSource task) {
        super(owner, task);
        this.OooO0OO = owner;
    }

    @Override
    public final void OooOO0o(Bundle bundle, Bundle bundle2) {
        super.OooOO0o(bundle, bundle2);
        // The keep-alive flag ends up false either way. Finding it already false is only logged.
        if (!o00oO0o.OooOo0o(this.OooO0OO).compareAndSet(true, false)) {
            o00oO0o.OooOOo0().warn("Expected keepingAlive to be true, but was false.");
        }
        // Runs only after the flag is cleared. A missing keep_alive key reads as false.
        if (bundle.getBoolean("keep_alive")) {
            this.OooO0OO.OooO0OO();
        }
    }

    @Override
    public final void OooOOOO(Bundle bundle) {
        o00oO0o.OooOOoo(this.OooO0OO).OooOOoo(this.OooO00o);
        // A missing error_code key reads as 0, and the task still fails with that code.
        int errorCode = bundle.getInt("error_code");
        o00oO0o.OooOOo0().error("onError(%d)", errorCode);
        this.OooO00o.OooO0Oo(new OooO00o_2(errorCode));
    }
}
