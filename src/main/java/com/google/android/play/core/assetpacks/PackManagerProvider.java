/*
 * Lazily builds one ExtractionServiceListener from a component builder configured with a
 * LocalTestingConfig around the given context, then returns that same instance on later calls.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;

import app.multidex.AppContexts;

public final class PackManagerProvider
{
	private static ExtractionServiceListener instance;

	/**
	 * Synchronized so that concurrent first calls build only one instance; once built, the context
	 * argument of later calls is ignored.
	 */
	static synchronized ExtractionServiceListener getInstance(final Context context) {
		if (PackManagerProvider.instance == null) {
			final AssetPackComponentBuilder builder = new AssetPackComponentBuilder(null);
			builder.setLocalTestingConfig(new LocalTestingConfig(AppContexts.of(context)));
			PackManagerProvider.instance = builder.build();
		}
		return PackManagerProvider.instance;
	}
}
