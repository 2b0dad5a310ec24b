/*
 * Combines the success and failure callbacks so one object can register for both outcomes.
 */
package app.tasks;

interface OnSuccessAndFailureListener extends OnSuccessListener, OnFailureListener {
}
