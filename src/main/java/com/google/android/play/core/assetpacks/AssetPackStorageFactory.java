/*
 * Builds a new AssetPackServiceImpl on each get() call from a context, a speed tracker and a
 * metadata manager, each pulled from one of three injected factories.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;

import app.multidex.ObjectFactory;

public final class AssetPackStorageFactory implements ObjectFactory
{
	private final ObjectFactory contextSource;
	private final ObjectFactory storeSource;
	private final ObjectFactory detailsSource;

	@Override
	public final Object get() {
		// The context factory must be a ContextHolder, or this cast throws ClassCastException.
		Context context = ((ContextHolder)this.contextSource).getContext();
		Object tracker = storeSource.get();
		Object metadata = detailsSource.get();
		return new AssetPackServiceImpl(context, (ExtractionSpeedTracker)tracker, (PackMetadataManager)metadata);
	}

	public AssetPackStorageFactory(ObjectFactory contextSource, ObjectFactory storeSource, ObjectFactory detailsSource) {
		this.contextSource = contextSource;
		this.storeSource = storeSource;
		this.detailsSource = detailsSource;
	}
}
