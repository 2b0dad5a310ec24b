/*
 * Callback given the exception a failed task reports through getException.
 */
package app.tasks;

public interface OnFailureListener {
    void onFailure(Exception exception);
}
