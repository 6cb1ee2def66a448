/*
 * Sends a one-key login token to the server and maps the reply onto a LoginCallback. The token is
 * wrapped in an OneKeyLoginDao, serialized to JSON and posted through ApiClient.fetchPhoneNumber.
 * Transport failures and onResult replies both end in loginFailed. A reply delivered to onSuccess
 * counts as a login only when its code is 1.
 */
package app.login.api;

import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.nirvana.prd.sms.auth.Tokens;
import com.dornera.smalltoolbox.bean.BaseBean;
import com.dornera.smalltoolbox.others.requestDao.OneKeyLoginDao;

import app.api.ApiClient;

import app.login.LoginCallback;

import app.network.SmsTokenCallback;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OneKeyLoginRequest {
    public void oneKeyLogin(Context context, String token, LoginCallback callback){
        Log.e("getPhoneNumber","1111");
        OneKeyLoginDao oneKeyLoginDao = new OneKeyLoginDao();
        oneKeyLoginDao.setToken(token);
        String json = new GsonBuilder().disableHtmlEscaping().create().toJson(oneKeyLoginDao);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),json);
        Log.e("getPhoneNumber","2222");
        ApiClient.fetchPhoneNumber(context, requestBody, new SmsTokenCallback<BaseBean>() {
            @Override
            public void onFailed(String msg) {
                Log.e("onFail",msg);
                callback.loginFailed(msg);
            }

            @Override
            public void onResult(BaseBean resultBean) {
                // Every reply routed here is treated as a failure, with the server message passed
                // on unchanged.
                Log.e("onFailServer",resultBean.getMessage());
                callback.loginFailed(resultBean.getMessage());
            }

            @Override
            public Tokens onSuccess(BaseBean resultBean) {
                Log.e("onSuccess",resultBean.getMessage());
                // Code 1 is the only success value; any other code, for example 0, reaches
                // loginFailed with the server's message.
                if (resultBean.getCode()==1){
                    callback.loginSucceeded(resultBean.getToken(),resultBean.getUserid(), resultBean.getUserName(),resultBean.getMemberShipBean());
                }else {
                    callback.loginFailed(resultBean.getMessage());
                }
                // No Tokens value is produced.
                return null;
            }
        });
    }
}
