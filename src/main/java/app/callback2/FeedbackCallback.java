/*
 * Callback contract for a feedback submission, reporting either success or a failure message.
 */
package app.callback2;

public interface FeedbackCallback {
    void FeedBackFinishedSuccess();
    void FeedBackFinishedFailed(String msg);
}
