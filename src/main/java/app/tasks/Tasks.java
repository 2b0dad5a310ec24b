/*
 * Static helpers: await blocks the calling thread until a task finishes, then returns its result
 * or throws ExecutionException, and forResult and forException build tasks that are already
 * complete.
 */
package app.tasks;

import app.multidex.Preconditions;

import java.util.concurrent.ExecutionException;

public final class Tasks {
    public static <ResultT> ResultT await(Task<ResultT> task) throws InterruptedException, ExecutionException {
        Preconditions.checkNotNull(task, "Task must not be null");
        if (task.isComplete()) {
            return (ResultT) getResultOrThrow(task);
        }
        // If the task completes between the isComplete check and registration, dispatchIfComplete
        // runs the blocker at once, so await does not hang.
        BlockingListener blockingListener = new BlockingListener(null);
        registerBlocker(task, blockingListener);
        blockingListener.await();
        return (ResultT) getResultOrThrow(task);
    }

    public static Task forException(Exception e) {
        TaskImpl taskImpl = new TaskImpl<>();
        taskImpl.setException(e);
        return taskImpl;
    }

    public static Task forResult(Object obj) {
        TaskImpl taskImpl = new TaskImpl<>();
        taskImpl.setResult(obj);
        return taskImpl;
    }

    private static Object getResultOrThrow(Task task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }

    private static void registerBlocker(Task task, OnSuccessAndFailureListener onSuccessAndFailureListener) {
        // The direct executor counts down on the draining thread; only one of the two handlers
        // fires, chosen by isSuccessful.
        task.addOnSuccessListener(TaskExecutors.DIRECT_EXECUTOR, onSuccessAndFailureListener);
        task.addOnFailureListener(TaskExecutors.DIRECT_EXECUTOR, onSuccessAndFailureListener);
    }
}
