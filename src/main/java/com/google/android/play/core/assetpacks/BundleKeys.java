package com.google.android.play.core.assetpacks;

public final class BundleKeys
{
	/**
	 * Joins as key:packName, e.g. ("status", "x") gives "status:x"; a null packName prints "null",
	 * but a null key throws.
	 */
	public static String forPack(final String key, final String packName) {
		// The capacity is exact, so the builder never has to grow.
		final StringBuilder sb = new StringBuilder(key.length() + 1 + String.valueOf(packName).length());
		sb.append(key);
		sb.append(":");
		sb.append(packName);
		return sb.toString();
	}

	/**
	 * Like forPack with a second colon. ("patch_format", "p", "s") gives "patch_format:p:s", and a
	 * null key throws.
	 */
	public static String forSlice(final String key, final String packName, final String sliceId) {
		final StringBuilder sb = new StringBuilder(key.length() + 2 + String.valueOf(packName).length() + String.valueOf(sliceId).length());
		sb.append(key);
		sb.append(":");
		sb.append(packName);
		sb.append(":");
		sb.append(sliceId);
		return sb.toString();
	}
}
