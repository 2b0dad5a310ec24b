/*
 * Creates a new DecompressTaskHandler on each get() call, wrapping the AssetPackStorage obtained
 * from the injected source factory.
 */
package com.google.android.play.core.assetpacks;

import app.multidex.ObjectFactory;

public final class PackDetailsFactory implements ObjectFactory
{
	private final ObjectFactory source;

	@Override
	public final Object get() {
		final Object storage = this.source.get();
		return new DecompressTaskHandler((AssetPackStorage)storage);
	}

	public PackDetailsFactory(final ObjectFactory source) {
		this.source = source;
	}
}
