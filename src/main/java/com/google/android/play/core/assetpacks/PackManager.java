/*
 * Tracks whether the asset pack listener is active and syncs installed packs with a sync client
 * when it switches from inactive to active. onActiveChanged reads and updates the active flag kept
 * in the ListenerRegistryBroadcastReceiver. When the flag turns on, syncActivePacks queues work on
 * the executor that sends the installed pack list, hands the returned list to storage and logs any
 * failure. The executor and the sync client are fetched from their providers at each use rather
 * than held directly.
 */
package com.google.android.play.core.assetpacks;

import android.os.Handler;
import android.os.Looper;

import app.internal.ServiceRegistry;
import app.multidex.Logger;
import app.multidex.ObjectProvider;
import app.tasks.OnSuccessListener;
import app.tasks.Task;

import com.google.android.play.core.common.AssetOnlyFlags;

import java.util.List;
import java.util.concurrent.Executor;

final class PackManager
{
	private static final Logger LOGGER;
	private final AssetPackStorage packStore;
	private final ObjectProvider syncSource;
	private final ListenerRegistryBroadcastReceiver settings;
	private final PendingIntentHandler stateManager;
	private final ObjectProvider executor;

	PackManager(final AssetPackStorage packStore, final ObjectProvider syncSource, final ListenerRegistryBroadcastReceiver settings, final ServiceRegistry registry, final AssetPackSessionStore packManager, final ExtractionSpeedTracker speedTracker, final PendingIntentHandler stateManager, final ObjectProvider executor, final AssetOnlyFlags logger, final PackMetadataManager metadata) {
		new Handler(Looper.getMainLooper());
		this.packStore = packStore;
		this.syncSource = syncSource;
		this.settings = settings;
		this.stateManager = stateManager;
		this.executor = executor;
	}

	static PendingIntentHandler getStateManager(final PackManager packManager) {
		return packManager.stateManager;
	}

	private final void syncActivePacks() {
		((Executor)this.executor.get()).execute(() -> {
			// The installed-pack read and the sync request both run inside the executor task, not
			// on the calling thread of syncActivePacks.
			final Task task = ((PackSyncClient)this.syncSource.get()).syncPacks(this.packStore.getInstalledPacks());
			// The list yielded by a successful sync task is handed to packStore.retainPacks, on
			// the same executor.
			task.addOnSuccessListener((Executor)this.executor.get(), (OnSuccessListener<List>)this.packStore::retainPacks);
			task.addOnFailureListener((Executor)this.executor.get(), e -> LOGGER.error(String.format("Could not sync active asset packs. %s", e)));
		});
	}

	final void onActiveChanged(final boolean b) {
		// The old value is read before setActive, so it can be compared; reading it afterwards
		// would always equal b and never start a sync.
		final boolean isActive = this.settings.isActive();
		this.settings.setActive(b);
		// Sync only when switching from inactive to active
		if (b && !isActive) {
			this.syncActivePacks();
		}
	}

	static {
		LOGGER = new Logger("AssetPackManager");
	}
}
