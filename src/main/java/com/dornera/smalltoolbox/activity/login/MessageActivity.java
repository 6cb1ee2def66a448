/*
 * Sends an SMS code and logs in with it. The send button fetches SMS credentials on a worker
 * thread, has the code texted to the typed phone, and keeps the credentials and that phone in
 * fields. The login button hands the stored credentials' biz token, that phone and the typed code
 * to the presenter. The MessageView callbacks then either store the account and close with
 * RESULT_OK, or show the error.
 */
package com.dornera.smalltoolbox.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.base.BaseActivity;
import com.dornera.smalltoolbox.bean.MemberShipBean;
import com.nirvana.prd.sms.auth.SmsSender;
import com.nirvana.prd.sms.auth.Tokens;

import java.io.IOException;

import app.login.view.MessageView;
import app.presenter2.MessagePresenter;
import app.smsauth.SmsTokenFetcher;

/**
 * SMS login: the backend's SMS credentials send a code to the phone; phone and code log in.
 */
public class MessageActivity extends BaseActivity<MessageView, MessagePresenter> implements MessageView {
    private EditText etPhone, etCode;
    private Button btnSendCode;
    /**
     * Null until a send has completed without error; the login button refuses to proceed while it
     * is null.
     */
    private Tokens smsTokens;
    /**
     * The phone the code went to. Login uses it instead of the field's current text, so editing
     * the field after sending does not change the login phone.
     */
    private String codePhone;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initView();
        initData();
    }

    @Override
    public MessagePresenter createPresenter() {
        return new MessagePresenter();
    }

    @Override
    public void initView() {
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        btnSendCode = findViewById(R.id.btn_send_code);
    }

    @Override
    public void initData() {
        btnSendCode.setOnClickListener(v -> sendCode(etPhone.getText().toString().trim()));
        findViewById(R.id.btn_login).setOnClickListener(v -> {
            if (smsTokens == null) {
                Toast.makeText(this, R.string.login_need_code, Toast.LENGTH_SHORT).show();
                return;
            }
            mPresenter.sendMessage(this, smsTokens.getBizToken(), codePhone, etCode.getText().toString().trim());
        });
    }

    /** Fetches the SMS credentials and has the code texted, off the main thread. */
    private void sendCode(String phone) {
        // Stays disabled until the worker reports back, so repeated taps cannot start overlapping
        // sends.
        btnSendCode.setEnabled(false);
        new Thread(() -> {
            String error = null;
            try {
                Tokens tokens = SmsTokenFetcher.fetchTokens(this);
                if (tokens == null) {
                    error = getString(R.string.login_sms_token_failed);
                } else {
                    SmsSender.sendCode(tokens, phone);
                    // Stored only after sendCode returns; an IOException or null credentials leave
                    // the previous credentials and phone in place.
                    smsTokens = tokens;
                    codePhone = phone;
                }
            } catch (IOException e) {
                error = e.getMessage();
            }
            String msg = error == null ? getString(R.string.login_code_sent) : error;
            // Toasts and the button must be touched on the UI thread, hence the hop back through
            // runOnUiThread.
            runOnUiThread(() -> {
                btnSendCode.setEnabled(true);
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            });
        }).start();
    }

    @Override
    public void messageSuccess(String token, String userId, String userName, MemberShipBean bean) {
        OneKeyLoginActivity.saveAccount(this, token, userId, userName, bean);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void messageFailed(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
