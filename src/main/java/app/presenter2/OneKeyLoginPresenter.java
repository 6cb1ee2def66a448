/*
 * Passes a one-key login token to OneKeyLoginRequest and relays the result to the attached
 * OneKeyLoginView. The callback looks up the view when the answer arrives rather than when the
 * call starts, and drops the result if none is attached then.
 */
package app.presenter2;

import android.content.Context;

import com.dornera.smalltoolbox.bean.MemberShipBean;

import app.login.LoginCallback;

import app.login.api.OneKeyLoginRequest;

import app.login.view.OneKeyLoginView;

import app.base.BasePresenter;

public class OneKeyLoginPresenter extends BasePresenter<OneKeyLoginView>{

    public OneKeyLoginRequest api = new OneKeyLoginRequest();

    public void oneKeyLogin(Context context,String loginToken){
        api.oneKeyLogin(context, loginToken, new LoginCallback() {
            @Override
            public void loginSucceeded(String token, String userId, String userName, MemberShipBean bean) {
                if (getView() != null)
                    getView().oneKeyLoginSuccess(token,userId,userName,bean);
            }

            @Override
            public void loginFailed(String msg) {
                if (getView() != null)
                    getView().oneKeyLoginFailed(msg);
            }
        });
    }
}
