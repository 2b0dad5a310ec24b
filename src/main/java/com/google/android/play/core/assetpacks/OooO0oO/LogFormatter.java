package com.google.android.play.core.assetpacks.OooO0oO;

public final class LogFormatter
{
	/**
	 * Joins as s:s2, e.g. ("pack", "x") gives "pack:x"; a null s2 prints "null", but a null s
	 * throws.
	 */
	public static String format(final String s, final String s2) {
		final int length = String.valueOf(s2).length();
		final StringBuilder sb = new StringBuilder(s.length() + 1 + length);
		sb.append(s);
		sb.append(":");
		sb.append(s2);
		return sb.toString();
	}

	public static String formatWithSubtag(final String s, final String s2, final String s3) {
		final int length = String.valueOf(s2).length();
		final int length2 = String.valueOf(s3).length();
		final StringBuilder sb = new StringBuilder(s.length() + 2 + length + length2);
		sb.append(s);
		sb.append(":");
		sb.append(s2);
		sb.append(":");
		sb.append(s3);
		return sb.toString();
	}
}
