/*
 * Holds one ExtractionSpeedTrackerFactory, created when the class is initialized and returned by
 * every getInstance call.
 */
package com.google.android.play.core.assetpacks;

final class InstanceHolder
{
	private static final ExtractionSpeedTrackerFactory instance;

	static {
		instance = new ExtractionSpeedTrackerFactory();
	}

	static ExtractionSpeedTrackerFactory getInstance() {
		return InstanceHolder.instance;
	}
}
