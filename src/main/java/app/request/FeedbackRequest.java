/*
 * Builds a feedback body from the caller's strings, posts it as JSON via ApiClient.submitFeedback
 * and reports to a FeedbackCallback. Failures are filtered before reaching the caller. A transport
 * failure with one specific message is swallowed, and so is an onResult reply with code 401. Any
 * reply reaching onSuccess is reported as success without checking its code.
 */
package app.request;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.nirvana.prd.sms.auth.Tokens;
import com.dornera.smalltoolbox.bean.BaseBean;

import app.api.ApiClient;

import app.body.FeedbackBody;

import app.callback2.FeedbackCallback;

import app.network.SmsTokenCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedbackRequest {
    public void submitFeedback(Context context, String content, String contact, String feedBackTypeName, FeedbackCallback callback){
        // Logs the raw arguments before they are placed in the body.
        Log.e("feedBack1","local"+content+"content"+contact+"email"+feedBackTypeName);
        FeedbackBody feedback = new FeedbackBody();
        feedback.setLocal(content);
        feedback.setContent(contact);
        feedback.setEmail(feedBackTypeName);
        Gson gson = new Gson();
        String json = gson.toJson(feedback);
        // The body is sent with the application/json media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),json);
        Log.e("feedBack",json+"");
        ApiClient.submitFeedback(context, requestBody, new SmsTokenCallback<BaseBean>() {
            @Override
            public void onFailed(String msg) {
                Log.e("onFail",msg);
                // an unknown error is not reported to the caller
                if(!msg.equals("未知错误")){
                    callback.FeedBackFinishedFailed(msg);
                }
            }

            @Override
            public void onResult(BaseBean resultBean) {
                // Logs the reply code, which decides whether the failure is forwarded.
                Log.e("onFailServer",resultBean.getCode()+"...");
                // a 401 response is not reported to the caller
                if(resultBean.getCode()!=401){
                // For example, code 500 forwards the server message, while code 401 produces no
                // callback at all, so the caller hears nothing.
                callback.FeedBackFinishedFailed(resultBean.getMessage());}
            }


            @Override
            public Tokens onSuccess(BaseBean resultBean) {
                // Success is reported without inspecting the bean's code or message.
                callback.FeedBackFinishedSuccess();
                return null;
            }
        });
    }
}
