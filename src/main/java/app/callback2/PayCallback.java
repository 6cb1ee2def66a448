/*
 * Callback contract for a membership payment request, delivering the payment response bean on
 * success or a failure message.
 */
package app.callback2;

import com.dornera.smalltoolbox.bean.BaseBean;
import com.dornera.smalltoolbox.bean.WeiXinPayMessageBean;

public interface PayCallback {
    void membershipFinishedSuccess(BaseBean<WeiXinPayMessageBean> weChatPayBean);
    void membershipPayFailed(String msg);
}
