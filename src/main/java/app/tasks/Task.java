/*
 * Read side of an asynchronous result: callers register success, failure or completion listeners,
 * each call returning the same task for chaining, and query completion state, result or exception.
 */
package app.tasks;

import java.util.concurrent.Executor;

public abstract class Task<ResultT> {
    public abstract Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener);
    public abstract Task<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener);
    public abstract Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener);
    public abstract Task<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener);
    public abstract ResultT getResult();
    public abstract Exception getException();
    public abstract boolean isComplete();
    public abstract boolean isSuccessful();
}
