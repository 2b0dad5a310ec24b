/*
 * Executor that posts each runnable to the Android main thread's Looper, so execute returns before
 * the runnable runs.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

final class MainThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public MainThreadExecutor() {}

    @Override
    public final void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
