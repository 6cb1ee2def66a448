/*
 * Signs in through the sign-in SDK's one-key page and falls back to SMS login. initData configures
 * the SDK page and asks for a login token, and a token goes to the presenter. On success the
 * presenter's callback stores the account, closes the page and finishes with RESULT_OK. A token
 * failure closes the page and opens MessageActivity for result; whatever that returns, this
 * activity finishes too, passing RESULT_OK on only when the SMS login succeeded. saveAccount is
 * shared with MessageActivity, so both paths store the account the same way.
 */
package com.dornera.smalltoolbox.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.base.BaseActivity;
import com.dornera.smalltoolbox.bean.MemberShipBean;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

import app.auth.AuthPageConfigurator;
import app.common.WallPaperPrefs;
import app.login.view.OneKeyLoginView;
import app.presenter2.OneKeyLoginPresenter;

/**
 * One-key login: the sign-in SDK's page gives a login token, the backend exchanges it for the
 * account, which is stored before RESULT_OK. Without one-key login the SMS login (1002) is used.
 */
public class OneKeyLoginActivity extends BaseActivity<OneKeyLoginView, OneKeyLoginPresenter> implements OneKeyLoginView {
    /**
     * Request code for the SMS login, matched in onActivityResult.
     */
    public static final int REQUEST_SMS_LOGIN = 1002;

    public PhoneNumberAuthHelper authHelper;
    private TextView tvStatus;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key_login);
        initView();
        initData();
    }

    @Override
    public OneKeyLoginPresenter createPresenter() {
        return new OneKeyLoginPresenter();
    }

    @Override
    public void initView() {
        tvStatus = findViewById(R.id.tv_login_status);
    }

    @Override
    public void initData() {
        authHelper = PhoneNumberAuthHelper.getInstance(this, new TokenResultListener() {
            @Override
            public void onTokenSuccess(String token) {
                mPresenter.oneKeyLogin(OneKeyLoginActivity.this, token);
            }

            @Override
            public void onTokenFailed(String msg) {
                tvStatus.setText(msg);
                Toast.makeText(OneKeyLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                authHelper.quitLoginPage();
                startActivityForResult(new Intent(OneKeyLoginActivity.this, MessageActivity.class), REQUEST_SMS_LOGIN);
            }
        });
        // The page is configured before getLoginToken starts the token request.
        AuthPageConfigurator.create(0, this, authHelper).configure();
        authHelper.getLoginToken(this);
    }

    /** Stores the account a login returned. */
    public static void saveAccount(Context context, String token, String userId, String userName, MemberShipBean bean) {
        WallPaperPrefs prefs = WallPaperPrefs.getInstance(context);
        prefs.setToken(token);
        prefs.setUserId(userId);
        prefs.setUserName(userName);
        // Membership fields are written only when a bean came back, and a null expire time keeps
        // whatever expire time was stored before.
        if (bean != null) {
            prefs.setMemberShip(bean.isMember());
            prefs.setMemberType(bean.getMemberType());
            if (bean.getExpireTime() != null) prefs.setExpireTime(bean.getExpireTime());
        }
    }

    @Override
    public void oneKeyLoginSuccess(String token, String userId, String userName, MemberShipBean bean) {
        saveAccount(this, token, userId, userName, bean);
        authHelper.quitLoginPage();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void oneKeyLoginFailed(String msg) {
        tvStatus.setText(msg);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SMS_LOGIN) {
            if (resultCode == Activity.RESULT_OK) setResult(Activity.RESULT_OK);
            // Finishing even when SMS login was cancelled leaves the whole login flow with no
            // result set, so the caller sees RESULT_CANCELED.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // oneKeyLoginSuccess and onTokenFailed also close the page, so this call can run when the
        // page is already closed.
        authHelper.quitLoginPage();
        super.onDestroy();
    }
}
