/*
 * Unchecked exception that getResult throws to wrap the failure a task completed with.
 */
package app.tasks;

public class TaskExecutionException extends TaskRuntimeException {
    public TaskExecutionException(Throwable cause) {
        super(cause);
    }
}
