/*
 * Declares the two outcomes a feedback submission reports to its screen.
 */
package app.feedback.view;

import base.BaseView;

public interface FeedBackView extends BaseView{

    void FeedBackFinishedSuccess();

    void FeedBackFinishedFailed(String msg);
}
