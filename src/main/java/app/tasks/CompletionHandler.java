/*
 * Queued hook per listener that CallbackQueue calls once with the completed task.
 */
package app.tasks;

interface CompletionHandler {
    void onComplete(Task task);
}
