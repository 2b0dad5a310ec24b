/*
 * Package-private handler type exposing a handle method that takes a PendingIntent.
 */
package com.google.android.play.core.assetpacks;

import android.app.PendingIntent;

final class PendingIntentHandler {
    final void handle(PendingIntent pendingIntent) {
    }
}
