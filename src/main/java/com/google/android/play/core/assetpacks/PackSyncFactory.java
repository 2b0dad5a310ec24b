/*
 * Creates a new ExtractionTaskQueue on every get() call from four injected factories: the session
 * store, pack storage, pack state manager and asset-only flags. Each source is queried in that
 * order, and its result is cast to the type the constructor expects.
 */
package com.google.android.play.core.assetpacks;

import app.multidex.ObjectFactory;
import com.google.android.play.core.common.AssetOnlyFlags;

public final class PackSyncFactory implements ObjectFactory
{
	private final ObjectFactory packSource;
	private final ObjectFactory storeSource;
	private final ObjectFactory stateSource;
	private final ObjectFactory loggerSource;

	@Override
	public final Object get() {
		final Object packManager = this.packSource.get();
		final Object storage = this.storeSource.get();
		final Object stateManager = this.stateSource.get();
		// A source that yields the wrong type fails with ClassCastException, here or in the casts
		// on the next line, before the constructor runs.
		final AssetOnlyFlags logger = (AssetOnlyFlags)this.loggerSource.get();
		return new ExtractionTaskQueue((AssetPackSessionStore)packManager, (AssetPackStorage)storage, (PackStateManager)stateManager, logger);
	}

	public PackSyncFactory(final ObjectFactory packSource, final ObjectFactory storeSource, final ObjectFactory stateSource, final ObjectFactory loggerSource) {
		this.packSource = packSource;
		this.storeSource = storeSource;
		this.stateSource = stateSource;
		this.loggerSource = loggerSource;
	}
}
