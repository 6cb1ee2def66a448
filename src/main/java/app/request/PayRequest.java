/*
 * Requests payment information for a membership purchase from ApiClient.getWeixinPayInfo and
 * reports to a PayCallback. Transport failures and onResult replies both become
 * membershipPayFailed. A reply reaching onSuccess is forwarded whole as the payment bean.
 */
package app.request;

import android.content.Context;

import com.nirvana.prd.sms.auth.Tokens;
import com.dornera.smalltoolbox.bean.BaseBean;
import com.dornera.smalltoolbox.bean.WeiXinPayMessageBean;

import app.api.ApiClient;

import app.callback2.PayCallback;

import app.network.SmsTokenCallback;

public class PayRequest {
    public void requestMembershipPay(Context context, Integer payType, String payContent, Integer buyMonth, PayCallback callback){
        ApiClient.getWeixinPayInfo(context, payType,payContent,buyMonth, new SmsTokenCallback<BaseBean<WeiXinPayMessageBean>>() {
            @Override
            public void onFailed(String msg) {
                callback.membershipPayFailed(msg);
            }

            @Override
            public void onResult(BaseBean resultBean) {
                // Only the server message is forwarded, so the reply code is lost to the caller.
                callback.membershipPayFailed(resultBean.getMessage());
            }


            @Override
            public Tokens onSuccess(BaseBean<WeiXinPayMessageBean> resultBean) {
                // The bean is passed on without checking its code, leaving validation to the
                // receiver.
                callback.membershipFinishedSuccess(resultBean);
                return null;
            }
        });
    }
}
