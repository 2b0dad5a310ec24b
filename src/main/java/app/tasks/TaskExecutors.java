/*
 * Shared executors: one posts to the Android main thread, the package-private one runs inline on
 * the caller.
 */
package app.tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor MAIN_THREAD_EXECUTOR = new MainThreadExecutor();

    static final Executor DIRECT_EXECUTOR = new DirectExecutor();
}
