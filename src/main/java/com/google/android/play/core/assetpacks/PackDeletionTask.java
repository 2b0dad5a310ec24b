/*
 * A Supplier that, when called, fails the session for the stored pack id with code 5 in the
 * session store and then returns null.
 */
package com.google.android.play.core.assetpacks;

public final class PackDeletionTask implements Supplier
{
	public final AssetPackSessionStore packManager;
	public final int packId;

	@Override
	public final Object get() {
		this.packManager.failSession(packId, 5);
		return null;
	}

	public PackDeletionTask(final AssetPackSessionStore packManager, final int packId, final int register) {
		this.packManager = packManager;
		this.packId = packId;
	}
}
