/*
 * Listens for session-update broadcasts through the ACTION_SESSION_UPDATE filter given to the base
 * registry, and turns each bundle into an AssetPackState. A received bundle fans out three ways. A
 * confirmation PendingIntent goes to the intent handler at once. A listener-executor task notifies
 * registered listeners on the main thread and calls cleanUp when the session store accepts the
 * bundle. A background-executor task writes the bundle into the session store and runs the
 * extractor loop when updateSession returns true.
 */
package com.google.android.play.core.assetpacks;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.shared.runtime.internal.core.listener.BroadcastListenerRegistry;
import app.multidex.Logger;
import app.multidex.ObjectProvider;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Receives session update broadcasts and updates the AssetPackSessionStore.
 */
final class ListenerRegistryBroadcastReceiver extends BroadcastListenerRegistry {

    private final AssetPackSessionStore sessionStore;
    private final ObjectProvider backgroundExecutorProvider;
    private final ObjectProvider listenerExecutorProvider;
    private final PackMetadataManager serviceRegistry;
    private final PendingIntentHandler intentLauncher;
    private final ExtractionSpeedTracker notifier;
    private final ExtractorLooper callback;
    private final ObjectProvider executorProvider;
    /**
     * Bound to the main looper, so listener callbacks posted through it run on the main thread
     * whichever thread dispatchSessionState is called from.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    ListenerRegistryBroadcastReceiver(Context context, AssetPackSessionStore sessionStore,
            ExtractorLooper callback, ObjectProvider executorProvider,
            ExtractionSpeedTracker notifier, PendingIntentHandler intentLauncher,
            ObjectProvider backgroundExecutorProvider,
            ObjectProvider listenerExecutorProvider, PackMetadataManager serviceRegistry) {
        super(
            new Logger("AssetPackServiceListenerRegistry"),
            new IntentFilter("com.google.android.play.core.assetpacks.receiver.ACTION_SESSION_UPDATE"),
            context);
        this.sessionStore = sessionStore;
        this.callback = callback;
        this.executorProvider = executorProvider;
        this.notifier = notifier;
        this.intentLauncher = intentLauncher;
        this.backgroundExecutorProvider = backgroundExecutorProvider;
        this.listenerExecutorProvider = listenerExecutorProvider;
        this.serviceRegistry = serviceRegistry;
    }

    @Override
    protected final void onReceive(Context context, Intent intent) {
        // If this extra is absent, the broadcast is logged and dropped without touching the
        // session store.
        Bundle bundle = intent.getBundleExtra("com.google.android.play.core.assetpacks.receiver.EXTRA_SESSION_STATE");
        if (bundle != null) {
            List pack_names = bundle.getStringArrayList("pack_names");
            // Exactly one pack name is required, and null, empty or multi-pack lists are rejected
            // before any state is built.
            if (pack_names == null || pack_names.size() != 1) {
                logger.error("Corrupt bundle received from broadcast.");
                return;
            }
            // The state is built once and shared by the log line and the listener task below.
            AssetPackState state = AssetPackState.fromBundle(bundle, (String) pack_names.get(0), notifier, serviceRegistry, PassThroughIntMapper.INSTANCE);
            logger.info("ListenerRegistryBroadcastReceiver.onReceive: %s", state);
            // The confirmation intent is handed over synchronously, before either executor task is
            // submitted.
            PendingIntent pendingIntent = (PendingIntent) bundle.getParcelable("confirmation_intent");
            if (pendingIntent != null) {
                intentLauncher.handle(pendingIntent);
            }
            ((Executor) listenerExecutorProvider.get()).execute(() -> {
                if (sessionStore.isUpdateApplicable(bundle)) {
                    dispatchSessionState(state);
                    ((AssetPackServiceInterface) executorProvider.get()).cleanUp();
                }
            });
            ((Executor) backgroundExecutorProvider.get()).execute(() -> {
                if (sessionStore.updateSession(bundle)) {
                    callback.runLoop();
                }
            });
        } else {
            logger.error("Empty bundle received from broadcast.");
        }
    }

    /**
     * Posting rather than calling notifyListeners directly keeps every listener callback on the
     * main thread.
     */
    final void dispatchSessionState(AssetPackState session) {
        mainHandler.post(() -> {
            notifyListeners(session);
        });
    }


}
