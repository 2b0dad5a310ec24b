/*
 * Empty type accepted by the options constructor and not stored there.
 */
package com.google.android.play.core.appupdate;

public final class AppUpdateOptionsModule {}
