/*
 * Task whose state moves once from incomplete to complete, holding a result or an exception under
 * one lock. Registering a listener enqueues a handler and then drains if the task is already
 * complete, and each completing setter drains after releasing the lock. A handler added before or
 * after completion is therefore taken from the queue once.
 */
package app.tasks;

import app.multidex.Preconditions;

import java.util.concurrent.Executor;

final class TaskImpl<ResultT> extends Task<ResultT> {
    /**
     * Set once by a completing setter and never cleared; every read and write of these three
     * fields goes through lock.
     */
    private boolean complete;
    private Object result;
    private Exception exception;
    private final Object lock = new Object();
    /**
     * Drained only after lock is released, so listener code never runs while lock is held.
     */
    private final CallbackQueue queue = new CallbackQueue();

    private void ensureNotComplete() {
        Preconditions.checkState(!complete, "Task is already complete");
    }

    private void ensureComplete() {
        Preconditions.checkState(complete, "Task is not yet complete");
    }

    /**
     * Needed after registration: completion drained the queue before this handler existed, so
     * without this drain it would never run.
     */
    private void dispatchIfComplete() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        queue.drain(this);
    }

    /**
     * Fails the state check if already complete; complete and exception are published together
     * under the lock before handlers drain.
     */
    public void setException(Exception exception) {
        synchronized (lock) {
            ensureNotComplete();
            complete = true;
            this.exception = exception;
        }
        queue.drain(this);
    }

    @Override
    public final Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        // Completion listeners always run on the main thread through its Handler.
        queue.enqueue(new OnCompleteCallbackHandler(TaskExecutors.MAIN_THREAD_EXECUTOR, listener));
        dispatchIfComplete();
        return this;
    }

    @Override
    public final Task<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        queue.enqueue(new FailureCallbackHandler(executor, listener));
        dispatchIfComplete();
        return this;
    }

    @Override
    public final Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        addOnSuccessListener(TaskExecutors.MAIN_THREAD_EXECUTOR, listener);
        return this;
    }

    @Override
    public final Task<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        queue.enqueue(new SuccessCompletionHandler(executor, listener));
        dispatchIfComplete();
        return this;
    }

    @Override
    public ResultT getResult() {
        synchronized (lock) {
            ensureComplete();
            if (exception != null) {
                throw new TaskExecutionException(exception);
            }
            return (ResultT) result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        // A pending task reports false here as well as a failed one.
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public void setResult(Object result) {
        synchronized (lock) {
            ensureNotComplete();
            complete = true;
            this.result = result;
        }
        queue.drain(this);
    }

    /**
     * Returns false instead of failing when already complete; for example a second trySetException
     * call keeps the first outcome and drains nothing.
     */
    public boolean trySetException(Exception exception) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.exception = exception;
        }
        queue.drain(this);
        return true;
    }

    public boolean trySetResult(Object result) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.result = result;
        }
        queue.drain(this);
        return true;
    }
}
