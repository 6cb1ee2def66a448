/*
 * Loads the current membership information through ApiClient.loadMemberShip and forwards the
 * result to a MembershipCallback. Transport failures and onResult replies both become
 * queryMemberShipInfoFailed.
 */
package app.membership;

import android.content.Context;
import android.util.Log;

import com.nirvana.prd.sms.auth.Tokens;
import com.dornera.smalltoolbox.bean.BaseBean;
import com.dornera.smalltoolbox.bean.MemberShipBean;

import app.api.ApiClient;

import app.membership.callback.MembershipCallback;

import app.network.SmsTokenCallback;

public class MembershipQuery {
	public void queryMembershipInfo(Context context, MembershipCallback callback){
		ApiClient.loadMemberShip(context, new SmsTokenCallback<BaseBean<MemberShipBean>>() {
			@Override
			public void onFailed(String msg) {
				callback.queryMemberShipInfoFailed(msg);
			}

			@Override
			public void onResult(BaseBean resultBean) {
				callback.queryMemberShipInfoFailed(resultBean.getMessage());
			}

			@Override
			public Tokens onSuccess(BaseBean<MemberShipBean> resultBean) {
				// The whole bean is handed over without checking its code, so the receiver must
				// inspect it.
				callback.queryMemberShipInfoSuccess(resultBean);
				// Logs the time at which the success callback was delivered.
				Log.e("query4",System.currentTimeMillis()+"");
				return null;
			}
		});
	}
}
