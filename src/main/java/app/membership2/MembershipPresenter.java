/*
 * Connects a MembershipQuery to the attached MemberShipInfoView. queryMemberShipInfo starts the
 * query, and both the success result and the failure message are forwarded to the view only while
 * getView() returns a view.
 */
package app.membership2;

import android.content.Context;
import android.util.Log;

import com.dornera.smalltoolbox.bean.BaseBean;

import app.membership.callback.MembershipCallback;

import app.membership.MembershipQuery;

import app.membership.view.MemberShipInfoView;

import app.base.BasePresenter;

public class MembershipPresenter extends BasePresenter<MemberShipInfoView> {

    public MembershipQuery membershipService = new MembershipQuery();

    public void queryMemberShipInfo(Context context){
        // Logs the current time in milliseconds at error level under the tag "query3" when a query
        // starts.
        Log.e("query3",System.currentTimeMillis()+"");
        // Both callbacks check getView() before forwarding, so a result that arrives while no view
        // is attached is dropped.
        membershipService.queryMembershipInfo(context, new MembershipCallback() {
            @Override
            public void queryMemberShipInfoFailed(String errorMsg) {
                if (getView() != null) {
                    getView().queryMemberShipInfoFailed(errorMsg);
                }
            }

            @Override
            public void queryMemberShipInfoSuccess(BaseBean<com.dornera.smalltoolbox.bean.MemberShipBean> baseBean) {
                if (getView() != null) {
                    getView().queryMemberShipInfoSuccess(baseBean);
                }
            }
        });
    }
}
