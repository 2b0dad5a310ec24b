/*
 * Holds completion handlers until a task finishes, then runs and removes each one in arrival
 * order, so every handler is taken from the queue at most once.
 */
package app.tasks;

import java.util.ArrayDeque;
import java.util.Queue;

final class CallbackQueue {
    private Queue<CompletionHandler> pending;
    private boolean draining;
    private final Object lock = new Object();

    public final void enqueue(CompletionHandler handler) {
        synchronized (lock) {
            if (pending == null) {
                pending = new ArrayDeque<>();
            }
            pending.add(handler);
        }
    }

    public final void drain(Task task) {
        synchronized (lock) {
            // Returns when nothing has been enqueued or another thread is already draining; that
            // thread's loop also picks up handlers added meanwhile.
            if (pending == null || draining) {
                return;
            }
            draining = true;
        }
        while (true) {
            CompletionHandler handler;
            synchronized (lock) {
                handler = pending.poll();
                if (handler == null) {
                    draining = false;
                    return;
                }
            }
            // Runs outside the lock, so a handler may enqueue or drain without deadlocking; a
            // nested drain returns at once because draining is set.
            handler.onComplete(task);
        }
    }
}
