/*
 * Returns, on each get() call, the local testing directory that LocalTestingConfig derives from
 * the context of a ContextHolder source.
 */
package com.google.android.play.core.assetpacks;

import app.multidex.ObjectFactory;

public final class PackStorageProvider implements ObjectFactory
{
	private final ObjectFactory contextSource;

	@Override
	public final Object get() {
		return LocalTestingConfig.getLocalTestingDir(((ContextHolder)this.contextSource).getContext());
	}

	public PackStorageProvider(final ObjectFactory contextSource) {
		this.contextSource = contextSource;
	}
}
