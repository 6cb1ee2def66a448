/*
 * Gives its screen the payment message, wrapped in a BaseBean, when a membership purchase
 * succeeds.
 */
package app.feedback.view;

import com.dornera.smalltoolbox.bean.BaseBean;
import com.dornera.smalltoolbox.bean.WeiXinPayMessageBean;

import base.BaseView;

public interface MembershipPayView extends BaseView{

    void membershipFinishedSuccess(BaseBean<WeiXinPayMessageBean> payMsg);
}
