package app.presenter;

import android.content.Context;

import com.dornera.smalltoolbox.bean.BaseBean;
import com.dornera.smalltoolbox.bean.WeiXinPayMessageBean;

import app.base.BasePresenter;

import app.callback2.PayCallback;

import app.feedback.view.MembershipPayView;

import app.request.PayRequest;

/**
 * Presenter that requests payment details for a membership purchase through PayRequest and passes
 * a successful response on to the MembershipPayView.
 */
public class PayPresenter extends BasePresenter<MembershipPayView> {
    public PayRequest payRequest = new PayRequest();
    /**
     * payType, payContent and buyMonth are handed to the request unchanged.
     */
    public void payMembership(Context context, Integer payType, String payContent, Integer buyMonth){
        payRequest.requestMembershipPay(context,payType,payContent,buyMonth, new PayCallback() {
            @Override
            public void membershipFinishedSuccess(BaseBean<WeiXinPayMessageBean> weChatPayBean) {
                // When getView returns null, the payment response is discarded.
                if(getView() != null){
                    getView().membershipFinishedSuccess(weChatPayBean);
                }
            }

            // failures are not passed on to the view
            @Override
            public void membershipPayFailed(String msg) {
            }
        });
    }
}
