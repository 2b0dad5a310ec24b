/*
 * Factory whose get returns a new PendingIntentHandler on every call, with no inputs.
 */
package com.google.android.play.core.assetpacks;

import lib.play.core.shared.internal.inject.ObjectFactory;

public final class PendingIntentHandlerProvider implements ObjectFactory {
    @Override
    public final Object get() {
        return new PendingIntentHandler();
    }
}
