/*
 * Callback given the value a successful task returns from getResult.
 */
package app.tasks;

public interface OnSuccessListener<ResultT> {
    void onSuccess(ResultT result);
}
