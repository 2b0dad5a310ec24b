/*
 * Supplies the Context held by a LocalTestingConfig through both the generic get() and the typed
 * getContext(), passing it through NullChecks.checkNonNull before returning it.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;

import app.multidex.NullChecks;
import app.multidex.ObjectFactory;

public final class ContextHolder implements ObjectFactory
{
	private final LocalTestingConfig contextSupplier;

	@Override
	public final Object get() {
		return this.getContext();
	}

	public final Context getContext() {
		Context context = this.contextSupplier.getContext();
		NullChecks.checkNonNull(context);
		return context;
	}

	public ContextHolder(LocalTestingConfig contextSupplier) {
		this.contextSupplier = contextSupplier;
	}
}
