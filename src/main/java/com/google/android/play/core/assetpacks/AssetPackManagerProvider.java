/*
 * Factory that assembles a PackManager from ten injected factories. Each get() call pulls a value
 * from eight of them in field order, casts each to the type the PackManager constructor takes, and
 * builds a new PackManager from the results. The extractor and executor factories are not called
 * here. They are passed on as ObjectProvider values from ProviderAdapter.wrap, so this method does
 * not obtain those two values itself.
 */
package com.google.android.play.core.assetpacks;

import app.shared.runtime.internal.core.component.ManagerComponent;
import app.multidex.ObjectFactory;
import app.multidex.ObjectProvider;
import app.shared.runtime.internal.core.util.ProviderAdapter;
import com.google.android.play.core.common.AssetOnlyFlags;

public final class AssetPackManagerProvider implements ObjectFactory {

    private final ObjectFactory storageProvider;
    private final ObjectFactory extractorProvider;
    private final ObjectFactory listenerRegistryProvider;
    private final ObjectFactory sliceProvider;
    private final ObjectFactory sessionStoreProvider;
    private final ObjectFactory notifierProvider;
    private final ObjectFactory intentLauncherProvider;
    private final ObjectFactory executorProvider;
    private final ObjectFactory updateManagerProvider;
    private final ObjectFactory serviceRegistryProvider;

    /**
     * Each call constructs a fresh PackManager, and any sharing between calls comes only from what
     * the injected factories return.
     */
    public final Object get() {
        Object storage = storageProvider.get();
        // Wrapped rather than resolved, unlike the neighbouring factories whose get() results are
        // used directly.
        ObjectProvider extractor = ProviderAdapter.wrap(extractorProvider);
        Object listenerRegistry = listenerRegistryProvider.get();
        ManagerComponent component = (ManagerComponent) sliceProvider.get();
        Object sessionStore = sessionStoreProvider.get();
        Object notifier = notifierProvider.get();
        Object intentLauncher = intentLauncherProvider.get();
        ObjectProvider executor = ProviderAdapter.wrap(executorProvider);
        AssetOnlyFlags flags = (AssetOnlyFlags) updateManagerProvider.get();
        Object serviceRegistry = serviceRegistryProvider.get();
        // The factories must yield matching types: notifierProvider an ExtractionSpeedTracker,
        // updateManagerProvider (cast above) an AssetOnlyFlags, and serviceRegistryProvider a
        // PackMetadataManager. Any other type fails with ClassCastException at the matching cast.
        return new PackManager((AssetPackStorage) storage, extractor, (ListenerRegistryBroadcastReceiver) listenerRegistry, component, (AssetPackSessionStore) sessionStore, (ExtractionSpeedTracker) notifier, (PendingIntentHandler) intentLauncher, executor, flags, (PackMetadataManager) serviceRegistry);
    }

    /**
     * Only stores the factories, and none of them is called until get().
     */
    public AssetPackManagerProvider(ObjectFactory storageProvider, ObjectFactory extractorProvider, ObjectFactory listenerRegistryProvider, ObjectFactory sliceProvider, ObjectFactory sessionStoreProvider, ObjectFactory notifierProvider, ObjectFactory intentLauncherProvider, ObjectFactory executorProvider, ObjectFactory updateManagerProvider, ObjectFactory serviceRegistryProvider) {
        this.storageProvider = storageProvider;
        this.extractorProvider = extractorProvider;
        this.listenerRegistryProvider = listenerRegistryProvider;
        this.sliceProvider = sliceProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.notifierProvider = notifierProvider;
        this.intentLauncherProvider = intentLauncherProvider;
        this.executorProvider = executorProvider;
        this.updateManagerProvider = updateManagerProvider;
        this.serviceRegistryProvider = serviceRegistryProvider;
    }
}
