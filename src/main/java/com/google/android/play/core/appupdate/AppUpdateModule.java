/*
 * Empty type passed as a module argument; it carries no data or behavior.
 */
package com.google.android.play.core.appupdate;

public final class AppUpdateModule {}
