package com.google.android.play.core.assetpacks;

import android.os.Bundle;

import app.tasks.TaskCompletionSource;

final class KeepAliveCallback extends Oooo000 {
    final AssetPackServiceImpl service;

    KeepAliveCallback(AssetPackServiceImpl service, TaskCompletionSource task) {
        super(service, task);
        // Also kept here for the static accessors that read its flag and connection.
        this.service = service;
    }

    @Override
    public final void OooOO0o(Bundle bundle, Bundle bundle2) {
        super.OooOO0o(bundle, bundle2);
        // The keep-alive flag ends up false either way. Finding it already false is only logged.
        if (!AssetPackServiceImpl.getKeepAliveActive(this.service).compareAndSet(true, false)) {
            AssetPackServiceImpl.getLogger().warn("Expected keepingAlive to be true, but was false.");
        }
        // Runs only after the flag is cleared. A missing keep_alive key reads as false.
        if (bundle.getBoolean("keep_alive")) {
            this.service.cleanUp();
        }
    }

    @Override
    public final void OooOOOO(Bundle bundle) {
        // The keep-alive connection is released before the error is logged and the task failed.
        AssetPackServiceImpl.getKeepAliveConnection(this.service).disconnect(this.OooO00o);
        // A missing error_code key reads as 0, and the task still fails with that code.
        int errorCode = bundle.getInt("error_code");
        AssetPackServiceImpl.getLogger().error("onError(%d)", errorCode);
        this.OooO00o.OooO0Oo(new OooO00o_2(errorCode));
    }
}
