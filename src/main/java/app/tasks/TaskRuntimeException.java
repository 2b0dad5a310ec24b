/*
 * Abstract unchecked base for task errors, built from a message or a wrapped cause.
 */
package app.tasks;

public abstract class TaskRuntimeException extends RuntimeException {
    public TaskRuntimeException(String message) {
        super(message);
    }

    public TaskRuntimeException(Throwable cause) {
        super(cause);
    }
}
