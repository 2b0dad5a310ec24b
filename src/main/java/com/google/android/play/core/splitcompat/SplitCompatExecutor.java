/*
 * Provides one lazily created executor that runs split work on a single background thread in
 * submission order, with an unbounded queue.
 */
package com.google.android.play.core.splitcompat;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class SplitCompatExecutor
{
    private static ThreadPoolExecutor executor;
    
    /**
     * Synchronization stops concurrent first calls from building two pools; allowCoreThreadTimeOut
     * lets the lone thread end after 10 idle seconds, and a new one is made for the next task.
     */
    public static synchronized Executor getExecutor() {
        if (SplitCompatExecutor.executor == null) {
            (SplitCompatExecutor.executor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new SplitCompatThreadFactory())).allowCoreThreadTimeOut(true);
        }
        return SplitCompatExecutor.executor;
    }
}
