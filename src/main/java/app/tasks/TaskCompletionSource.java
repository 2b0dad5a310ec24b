/*
 * Producer side that owns one TaskImpl and exposes it through getTask; the set methods fail if the
 * task is already complete, while the try variants return false and leave it unchanged.
 */
package app.tasks;

public final class TaskCompletionSource {
    private final TaskImpl task = new TaskImpl<>();

    public final void setException(Exception exception) {
        task.setException(exception);
    }

    public final void setResult(Object result) {
        task.setResult(result);
    }

    public final boolean trySetException(Exception exception) {
        return task.trySetException(exception);
    }

    public final boolean trySetResult(Object result) {
        return task.trySetResult(result);
    }

    public final Task getTask() {
        return task;
    }
}
