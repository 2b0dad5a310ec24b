/*
 * Creates the executor's threads with the fixed name SplitCompatBackgroundThread, so they can be
 * told apart in thread listings.
 */
package com.google.android.play.core.splitcompat;

import java.util.concurrent.ThreadFactory;

final class SplitCompatThreadFactory implements ThreadFactory
{
    @Override
    public final Thread newThread(final Runnable runnable) {
        return new Thread(runnable, "SplitCompatBackgroundThread");
    }
}
