/*
 * Builds the asset-pack object graph once, in the constructor, as a set of ObjectFactory providers
 * that take each other as inputs. When an extraction service binds, it hands that service an
 * ExtractionServiceImpl. Every provider except the ContextHolder and the two DelegatingSupplier
 * placeholders goes through CachingFactory.wrap. Providers are built in dependency order, so each
 * one receives only providers already assigned. Two dependency cycles are broken the same way:
 * sessionFactory and listenerHolder start as empty DelegatingSupplier placeholders, later
 * providers capture them, and setDelegate fills them in before the constructor returns.
 */
package com.google.android.play.core.assetpacks;

import com.google.android.play.core.common.FlagStoreFactory;
import lib.play.core.shared.internal.inject.CachingFactory;
import app.multidex.DelegatingSupplier;
import lib.play.core.shared.internal.inject.ObjectFactory;
import lib.play.core.shared.internal.support.ContextComponentFactory;

public final class AssetPackComponent implements ExtractionServiceListener {
    /**
     * This is the only provider that is not wrapped. It is created as a ContextHolder and is the
     * root input for the context-dependent factories below. It is passed as-is to
     * ExtractionServiceFactory, which casts it back to ContextHolder.
     */
    private final ObjectFactory contextModule;
    private final ObjectFactory storageDirProvider;
    private final ObjectFactory storageFactory;
    private final ObjectFactory clockProvider;
    private final ObjectFactory executorProvider;
    private final ObjectFactory stateProvider;
    private final ObjectFactory storageFactory2;
    private final ObjectFactory extractorProvider;
    private final ObjectFactory downloaderProvider;
    private final ObjectFactory sessionFactory;
    private final ObjectFactory notifierProvider;
    private final ObjectFactory listenerHolder;
    private final ObjectFactory extractionProvider;
    private final ObjectFactory checkerProvider;
    private final ObjectFactory cleanerProvider;
    private final ObjectFactory verifierProvider;
    private final ObjectFactory installerProvider;
    private final ObjectFactory dispatcherProvider;
    private final ObjectFactory queueProvider;
    private final ObjectFactory taskProvider;
    private final ObjectFactory managerProvider;
    private final ObjectFactory configProvider;
    private final ObjectFactory localeProvider;
    private final ObjectFactory receiverProvider;
    private final ObjectFactory extensionProvider;
    private final ObjectFactory coordinatorProvider;
    private final ObjectFactory binderProvider;
    private final ObjectFactory serviceFactoryProvider;

    /**
     * Statement order here is load-bearing: each provider must be assigned before any statement
     * that passes it on, or that factory captures null. The placeholder pattern below is how
     * providers that need each other still get wired.
     */
    AssetPackComponent(LocalTestingConfig localTestingConfig, ComponentToken unused) {
        this.contextModule = new ContextHolder(localTestingConfig);
        this.storageDirProvider = CachingFactory.wrap(
                new AppVersionProviderFactory(this.contextModule));
        this.storageFactory = CachingFactory.wrap(
                new AssetPackStorageProvider(this.contextModule, this.storageDirProvider));
        this.clockProvider = CachingFactory.wrap(
                InstanceHolder.getInstance());
        this.executorProvider = CachingFactory.wrap(
                FlagStoreFactory.getFlagStoreFactory());
        this.stateProvider = CachingFactory.wrap(
                new PackMetadataManagerFactory(this.storageFactory, this.storageDirProvider, this.executorProvider));
        this.storageFactory2 = CachingFactory.wrap(
                new AssetPackStorageFactory(this.contextModule, this.clockProvider, this.stateProvider));
        this.extractorProvider = CachingFactory.wrap(
                new PackStorageProvider(this.contextModule));
        // Placeholder for the session provider, which notifierProvider, extractionProvider and
        // several others capture now. Its real delegate, TestingAwareServiceProvider, needs
        // receiverProvider, which needs listenerHolder, whose delegate in turn needs this one, so
        // the delegate can only be attached afterwards.
        this.sessionFactory = new DelegatingSupplier();
        this.downloaderProvider = CachingFactory.wrap(
                SharedInstanceHolder.getInstance());
        this.notifierProvider = CachingFactory.wrap(
                new AssetPackSessionStoreFactory(this.storageFactory, this.sessionFactory, this.clockProvider, this.downloaderProvider));
        // Placeholder that extractionProvider captures. Its AssetPackManagerFactory delegate
        // depends on managerProvider, which is itself built from extractionProvider, so the
        // delegate can be attached only once managerProvider exists.
        this.listenerHolder = new DelegatingSupplier();
        this.extractionProvider = CachingFactory.wrap(
                new AssetPackFactory(this.storageFactory, this.sessionFactory, this.listenerHolder, this.clockProvider, this.stateProvider));
        this.checkerProvider = CachingFactory.wrap(
                new DelegatingProvider(this.storageFactory));
        this.cleanerProvider = CachingFactory.wrap(
                new PackDetailsFactory(this.storageFactory));
        this.verifierProvider = CachingFactory.wrap(
                new MergedPackCommitterFactory(this.storageFactory, this.sessionFactory, this.notifierProvider, this.downloaderProvider, this.clockProvider, this.executorProvider, this.stateProvider));
        this.installerProvider = CachingFactory.wrap(
                new PackStateProviderFactory(this.storageFactory, this.sessionFactory));
        this.dispatcherProvider = CachingFactory.wrap(
                new PackPromoterFactory(this.storageFactory, this.sessionFactory, this.notifierProvider, this.downloaderProvider, this.clockProvider));
        this.queueProvider = CachingFactory.wrap(
                new ManagedStateProvider(this.sessionFactory));
        this.taskProvider = CachingFactory.wrap(
                new PackSyncFactory(this.notifierProvider, this.storageFactory, this.queueProvider, this.executorProvider));
        this.managerProvider = CachingFactory.wrap(
                new ExtractorLooperFactory(this.notifierProvider, this.sessionFactory, this.extractionProvider, this.checkerProvider, this.cleanerProvider, this.verifierProvider, this.installerProvider, this.dispatcherProvider, this.taskProvider));
        this.configProvider = CachingFactory.wrap(SingletonHolder.getInstance());
        this.localeProvider = CachingFactory.wrap(
                ExecutorHolder.getExecutor());

        // Closes the listenerHolder cycle now that managerProvider, configProvider and
        // localeProvider exist. It must run before anything calls get on listenerHolder or on a
        // provider that captured it.
        DelegatingSupplier.setDelegate(this.listenerHolder,
                CachingFactory.wrap(
                        new AssetPackManagerFactory(this.contextModule, this.notifierProvider, this.managerProvider, this.sessionFactory, this.clockProvider, this.configProvider, this.downloaderProvider, this.localeProvider, this.stateProvider)));
        this.receiverProvider = CachingFactory.wrap(
                new PackFileFactory(this.extractorProvider, this.listenerHolder, this.clockProvider, this.contextModule, this.storageDirProvider, this.downloaderProvider, this.stateProvider));
        // Closes the sessionFactory cycle last, because its delegate takes receiverProvider, built
        // just above, as input.
        DelegatingSupplier.setDelegate(this.sessionFactory,
                CachingFactory.wrap(
                        new TestingAwareServiceProvider(this.contextModule, this.storageFactory2, this.receiverProvider)));
        this.extensionProvider = CachingFactory.wrap(
                new ContextComponentFactory(this.contextModule));
        this.coordinatorProvider = CachingFactory.wrap(
                new AssetPackManagerProvider(this.storageFactory, this.sessionFactory, this.listenerHolder, this.extensionProvider, this.notifierProvider, this.clockProvider, this.configProvider, this.downloaderProvider, this.executorProvider, this.stateProvider));
        CachingFactory.wrap(
                new ExtractionServiceEnabler(this.coordinatorProvider, this.contextModule));
        this.binderProvider = CachingFactory.wrap(
                new ContextBoundProviderFactory(this.contextModule));
        this.serviceFactoryProvider = CachingFactory.wrap(
                new ExtractionServiceFactory(this.contextModule, this.storageFactory, this.coordinatorProvider, this.binderProvider));
    }

    /**
     * Stores the ExtractionServiceImpl from serviceFactoryProvider in the bound service's
     * serviceImpl field. The get call pulls through the provider chain, and by then every
     * placeholder delegate set in the constructor is in place.
     */
    @Override
    public final void onExtractionServiceBound(AssetPackExtractionService assetPackExtractionService) {
        assetPackExtractionService.serviceImpl = (ExtractionServiceImpl) this.serviceFactoryProvider.get();
    }
}
