/*
 * Verifies an SMS code for a phone number and reports the outcome to a LoginListener. The token,
 * phone and code go into a PhoneVerifyBody, serialized with the shared Gson and posted via
 * ApiClient.verifySmsCode. The three callback branches mirror the one-key login flow: failures and
 * onResult replies call loginFailed, and onSuccess logs in only when the code is 1.
 */
package app.login.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.nirvana.prd.sms.auth.Tokens;
import com.dornera.smalltoolbox.bean.BaseBean;

import app.api.ApiClient;

import app.body.PhoneVerifyBody;

import app.login.LoginListener;

import app.network.SmsTokenCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PhoneVerifyRequest {
    /**
     * A single Gson instance is kept per request object and reused for every verification call it
     * makes.
     */
    public Gson gson = new Gson();
    public void verifyPhoneNumber(Context context, String token, String phoneNumber,String code, LoginListener listener){
        Log.e("getPhoneNumber","1111");
        PhoneVerifyBody phoneVerifyBody = new PhoneVerifyBody();
        phoneVerifyBody.setToken(token);
        phoneVerifyBody.setPhone(phoneNumber);
        phoneVerifyBody.setCode(code);
        String json = gson.toJson(phoneVerifyBody);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),json);
        ApiClient.verifySmsCode(context, requestBody, new SmsTokenCallback<BaseBean>() {
            @Override
            public void onFailed(String msg) {
                Log.e("onFailsms",msg);
                listener.loginFailed(msg);
            }

            @Override
            public void onResult(BaseBean resultBean) {
                Log.e("onFailServer",resultBean.getMessage());
                // Replies routed to onResult are always reported as failures, carrying the
                // server's message.
                listener.loginFailed(resultBean.getMessage());
            }

            @Override
            public Tokens onSuccess(BaseBean resultBean) {
                Log.e("onSuccess",resultBean.getMessage());
                // For example, a reply with code 2 logs its message and fails the login instead of
                // passing on the token.
                if (resultBean.getCode()==1){
                    listener.loginSucceeded(resultBean.getToken(),resultBean.getUserid(),resultBean.getUserName(),resultBean.getMemberShipBean());
                }else {
                    listener.loginFailed(resultBean.getMessage());
                }
                return null;
            }
        });
    }
}
