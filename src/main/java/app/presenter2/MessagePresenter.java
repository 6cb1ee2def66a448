/*
 * Forwards a phone number and code to PhoneVerifyRequest and relays the outcome to the attached
 * MessageView. Each listener method looks up the view only when the answer arrives, so if no view
 * is attached at that moment the result is dropped.
 */
package app.presenter2;

import android.content.Context;

import com.dornera.smalltoolbox.bean.MemberShipBean;

import app.login.LoginListener;

import app.login.api.PhoneVerifyRequest;

import app.login.view.MessageView;

import app.base.BasePresenter;

public class MessagePresenter extends BasePresenter<MessageView>{

    public PhoneVerifyRequest api = new PhoneVerifyRequest();

    public void sendMessage(Context context,String token,String phoneNumber,String code){
        api.verifyPhoneNumber(context, token, phoneNumber, code, new LoginListener() {
            @Override
            public void loginSucceeded(String token, String userId, String userName, MemberShipBean bean) {
                if (getView() != null)
                    getView().messageSuccess(token,userId,userName,bean);
            }

            @Override
            public void loginFailed(String msg) {
                if (getView() != null)
                    getView().messageFailed(msg);
            }
        });
    }
}
