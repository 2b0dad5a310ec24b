/*
 * Empty type that the builder's constructor accepts and does not store.
 */
package com.google.android.play.core.appupdate;

public final class AppUpdateEntryModule {}
