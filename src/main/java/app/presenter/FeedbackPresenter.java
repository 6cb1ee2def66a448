/*
 * Presenter that submits feedback through a FeedbackRequest and relays the outcome to the attached
 * FeedBackView. Each callback first checks getView; when it returns null, the result is dropped
 * instead of throwing.
 */
package app.presenter;

import android.content.Context;

import app.base.BasePresenter;

import app.callback2.FeedbackCallback;

import app.feedback.view.FeedBackView;

import app.request.FeedbackRequest;

public class FeedbackPresenter extends BasePresenter<FeedBackView> {
    public FeedbackRequest feedbackRequest = new FeedbackRequest();

    /**
     * Arguments are passed to submitFeedback in the same order, and the request decides how they
     * map onto body fields.
     */
    public void sendFeedback(Context context, String content, String contact,String feedBackTypeName){
        feedbackRequest.submitFeedback(context, content, contact,feedBackTypeName,new FeedbackCallback() {
            @Override
            public void FeedBackFinishedSuccess() {
                if(getView() != null){
                    getView().FeedBackFinishedSuccess();
                }
            }

            @Override
            public void FeedBackFinishedFailed(String msg) {
                if(getView() != null ){
                    getView().FeedBackFinishedFailed(msg);
                }
            }
        });
    }
}
