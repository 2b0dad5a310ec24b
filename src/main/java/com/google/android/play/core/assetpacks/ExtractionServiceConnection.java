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
    private final Logger logger;
    /**
     * Holds AssetPackExtractionProxy instances and is also the lock that guards them.
     */
    private final List pendingCallbacks;
    private final Context context;
    /**
     * Set on connect and never cleared here, so it is null only until the first connection.
     */
    private ExtractionForegroundService service;
    /**
     * Read once in onServiceConnected; a later change does not reach a service that has already
     * started.
     */
    private Notification notification;

    ExtractionServiceConnection(Context context) {
        this.logger = new Logger("ExtractionForegroundServiceConnection");
        this.pendingCallbacks = new ArrayList();
        this.context = context;
    }

    // Takes all pending callbacks and notifies each of them once.
    private final void notifyPendingCallbacks() {
        List list;
        synchronized (this.pendingCallbacks) {
            // Copy and clear under the lock so the callbacks run outside it. Each added proxy is
            // sent at most once, even if stop and connect race.
            list = new ArrayList(this.pendingCallbacks);
            this.pendingCallbacks.clear();
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            AssetPackExtractionProxy proxy = (AssetPackExtractionProxy) list.get(i);
            try {
                // Each callback gets two empty Bundles. A RemoteException is logged and the
                // remaining callbacks are still sent.
                proxy.sendBundlePair(new Bundle(), new Bundle());
            } catch (RemoteException unused) {
                this.logger.error("Could not resolve Play Store service state update callback.");
            }
        }
    }

    final void stopForegroundService() {
        this.logger.info("Stopping foreground installation service.");
        // unbindService throws IllegalArgumentException when this connection is not bound, and
        // then nothing below runs.
        this.context.unbindService(this);
        ExtractionForegroundService foregroundService = this.service;
        // The service is null if stop comes before onServiceConnected. Pending callbacks are still
        // flushed.
        if (foregroundService != null) {
            foregroundService.OooO00o();
        }
        notifyPendingCallbacks();
    }

    /**
     * A callback added after a flush waits for the next connect or stop.
     */
    final void addPendingCallback(AssetPackExtractionProxy assetPackExtractionProxy) {
        synchronized (this.pendingCallbacks) {
            this.pendingCallbacks.add(assetPackExtractionProxy);
        }
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.logger.info("Starting foreground installation service.");
        // The binder must be an ExtractionServiceBinder, or this cast throws ClassCastException.
        ExtractionForegroundService foregroundService = ((ExtractionServiceBinder) iBinder).service;
        this.service = foregroundService;
        // notification must be set through setNotification before the connection arrives;
        // otherwise null is passed to startForeground.
        foregroundService.startForeground(-1883842196, this.notification);
        // Callbacks are notified only after startForeground has been called.
        notifyPendingCallbacks();
    }

    final void setNotification(Notification notification) {
        this.notification = notification;
    }

    /**
     * A lost connection changes nothing here: the service reference and any queued callbacks stay.
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
