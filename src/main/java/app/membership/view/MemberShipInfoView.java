/*
 * Receives a membership-info query result: the MemberShipBean wrapped in a BaseBean on success, or
 * an error message.
 */
package app.membership.view;

import com.dornera.smalltoolbox.bean.BaseBean;
import com.dornera.smalltoolbox.bean.MemberShipBean;

import base.BaseView;

public interface MemberShipInfoView extends BaseView{

    void queryMemberShipInfoSuccess(BaseBean<MemberShipBean> info);

    void queryMemberShipInfoFailed(String msg);
}
