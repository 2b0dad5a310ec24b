package com.google.android.play.core.assetpacks;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import app.multidex.AssetPackExtractionProxy;
import app.multidex.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds to the foreground service and holds pending callbacks until the service connects or is
 * stopped.
 */
final class ExtractionServiceConnection implements ServiceConnection {
    private final Logger OooO00o;
    private final List OooO0O0;
    private final Context OooO0OO;
    private ExtractionForegroundService OooO0Oo;
    private Notification OooO0o0;

    ExtractionServiceConnection(Context context2) {
        this.OooO00o = new Logger("ExtractionForegroundServiceConnection");
        this.OooO0O0 = new ArrayList();
        this.OooO0OO = context2;
    }

    // Takes all pending callbacks and notifies each of them once.
    private final void OooO0Oo() {
        List list;
        synchronized (this.OooO0O0) {
            // Copy and clear under the lock so the callbacks run outside it. Each added proxy is
            // sent at most once, even if stop and connect race.
            list = new ArrayList(this.OooO0O0);
            this.OooO0O0.clear();
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            AssetPackExtractionProxy proxy = (AssetPackExtractionProxy) list.get(i);
            try {
                // Each callback gets two empty Bundles. A RemoteException is logged and the
                // remaining callbacks are still sent.
                proxy.sendBundlePair(new Bundle(), new Bundle());
            } catch (RemoteException unused) {
                this.OooO00o.error("Could not resolve Play Store service state update callback.");
            }
        }
    }

    final void OooO0O0() {
        this.OooO00o.info("Stopping foreground installation service.");
        this.OooO0OO.unbindService(this);
        ExtractionForegroundService service2 = this.OooO0Oo;
        // The service is null if stop comes before onServiceConnected. Pending callbacks are still
        // flushed.
        if (service2 != null) {
            service2.OooO00o();
        }
        OooO0Oo();
    }

    final void OooO0OO(AssetPackExtractionProxy assetPackExtractionProxy) {
        synchronized (this.OooO0O0) {
            this.OooO0O0.add(assetPackExtractionProxy);
        }
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.OooO00o.info("Starting foreground installation service.");
        ExtractionForegroundService foregroundService = ((ExtractionServiceBinder) iBinder).OooO00o;
        this.OooO0Oo = foregroundService;
        // OooO0o0 must be set through OooO00o(Notification) before the connection arrives;
        // otherwise null is passed to startForeground.
        foregroundService.startForeground(-1883842196, this.OooO0o0);
        OooO0Oo();
    }

    final void OooO00o(Notification notification2) {
        this.OooO0o0 = notification2;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
