/*
 * Callback given the finished task, whether it succeeded or failed.
 */
package app.tasks;

public interface OnCompleteListener<ResultT> {
    void onComplete(Task<ResultT> task);
}
