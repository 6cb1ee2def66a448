/*
 * Callback contract for a membership query, delivering the full response bean or a failure
 * message.
 */
package app.membership.callback;

import com.dornera.smalltoolbox.bean.BaseBean;
import com.dornera.smalltoolbox.bean.MemberShipBean;

public interface MembershipCallback {
    void queryMemberShipInfoSuccess(BaseBean<MemberShipBean> resultBean);
    void queryMemberShipInfoFailed(String msg);
}
