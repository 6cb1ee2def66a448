/*
 * Membership purchase screen that is also the entry point for WeChat's pay result. The user picks
 * a term and taps pay. PayPresenter asks the backend for an order and calls
 * membershipFinishedSuccess, which builds a PayReq from the order's fields and sends it to WeChat.
 * WeChat's response later arrives as an intent. onCreate or onNewIntent hands it to handleIntent,
 * and it ends in onResp, which shows the outcome and sets the activity result.
 */
package com.dornera.smalltoolbox.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.activity.MemberProtocolActivity;
import com.dornera.smalltoolbox.base.BaseActivity;
import com.dornera.smalltoolbox.bean.BaseBean;
import com.dornera.smalltoolbox.bean.WeiXinPayMessageBean;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.common.WallPaperPrefs;
import app.constants.ApiConstants;
import app.feedback.view.MembershipPayView;
import app.presenter.PayPresenter;

/**
 * Membership pay: the backend's order for the chosen term is handed to WeChat, which also
 * reports the payment back here.
 */
public class WXPayEntryActivity extends BaseActivity<MembershipPayView, PayPresenter> implements MembershipPayView, IWXAPIEventHandler {
    /**
     * The pay type sent with every order; it is the only value this screen sends.
     */
    public static final int PAY_TYPE_WEIXIN = 1;

    private RadioGroup rgTerm;
    private TextView tvStatus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_pay);
        initView();
        initData();
        // A fresh launch may itself carry WeChat's response, so the launch intent is handled as
        // well.
        WXAPIFactory.createWXAPI(this, null).handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the existing activity is reused, the pay result comes in here instead of through
        // onCreate.
        WXAPIFactory.createWXAPI(this, null).handleIntent(intent, this);
    }

    @Override
    public PayPresenter createPresenter() {
        return new PayPresenter();
    }

    @Override
    public void initView() {
        rgTerm = findViewById(R.id.rg_term);
        tvStatus = findViewById(R.id.tv_pay_status);
    }

    @Override
    public void initData() {
        findViewById(R.id.btn_pay).setOnClickListener(v -> {
            int checked = rgTerm.getCheckedRadioButtonId();
            // Turns the checked radio into a term code: forever gives 3, year gives 2, and
            // anything else gives 1, including no selection at all (id -1).
            int term = checked == R.id.rb_term_forever ? 3 : checked == R.id.rb_term_year ? 2 : 1;
            mPresenter.payMembership(this, PAY_TYPE_WEIXIN, WallPaperPrefs.getInstance(this).getUserId(), term);
        });
        findViewById(R.id.tv_member_protocol).setOnClickListener(v -> startActivity(new Intent(this, MemberProtocolActivity.class)));
    }

    @Override
    public void membershipFinishedSuccess(BaseBean<WeiXinPayMessageBean> payMsg) {
        WeiXinPayMessageBean msg = payMsg.getData();
        // The API object is created and registered with the app id taken from the backend's order.
        IWXAPI api = WXAPIFactory.createWXAPI(this, msg.getAppid());
        api.registerApp(msg.getAppid());
        PayReq req = new PayReq();
        req.appId = msg.getAppid();
        req.partnerId = msg.getPartnerid();
        req.prepayId = msg.getPrepayid();
        req.packageValue = msg.getPackageValue();
        req.nonceStr = msg.getNoncestr();
        req.timeStamp = msg.getTimestamp();
        req.sign = msg.getSign();
        // && short-circuits, so sendReq runs only when WeChat is installed; both a missing app and
        // a refused send show pay_no_wechat.
        tvStatus.setText(api.isWXAppInstalled() && api.sendReq(req) ? R.string.pay_sent : R.string.pay_no_wechat);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Every non-OK code, cancellation included, goes to the else branch, which shows the code
        // in the status text.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            tvStatus.setText(R.string.pay_done);
            // MyCenterFragment answers this code by asking the backend for the membership again.
            setResult(ApiConstants.requestCodeFeedBack);
        } else {
            tvStatus.setText(getString(R.string.pay_not_done, resp.errCode));
        }
    }
}
