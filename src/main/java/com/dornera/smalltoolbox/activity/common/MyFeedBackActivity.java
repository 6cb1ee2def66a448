/*
 * Collects the feedback text, a contact and the checked type. On submit it passes them to
 * FeedbackPresenter, which reports back through FeedBackFinishedSuccess or FeedBackFinishedFailed.
 */
package com.dornera.smalltoolbox.activity.common;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dornera.smalltoolbox.R;
import com.dornera.smalltoolbox.base.BaseActivity;

import app.feedback.view.FeedBackView;
import app.presenter.FeedbackPresenter;

/**
 * Feedback: content, contact and type go to the backend through FeedbackPresenter.
 */
public class MyFeedBackActivity extends BaseActivity<FeedBackView, FeedbackPresenter> implements FeedBackView {
    private EditText etContent, etContact;
    private RadioGroup rgType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_feedback);
        // initView must run first, because the submit listener in initData reads the fields it
        // sets.
        initView();
        initData();
    }

    @Override
    public FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    public void initView() {
        etContent = findViewById(R.id.et_feedback_content);
        etContact = findViewById(R.id.et_feedback_contact);
        rgType = findViewById(R.id.rg_feedback_type);
    }

    @Override
    public void initData() {
        findViewById(R.id.btn_feedback_submit).setOnClickListener(v -> {
            // With no type checked the id is -1, findViewById finds nothing, and type is null.
            RadioButton type = findViewById(rgType.getCheckedRadioButtonId());
            // Content and contact are trimmed, while the type label is sent as displayed.
            mPresenter.sendFeedback(this, etContent.getText().toString().trim(),
                    etContact.getText().toString().trim(), type.getText().toString());
        });
    }

    @Override
    public void FeedBackFinishedSuccess() {
        Toast.makeText(this, R.string.feedback_thanks, Toast.LENGTH_SHORT).show();
        // The screen closes only after a successful submission.
        finish();
    }

    @Override
    public void FeedBackFinishedFailed(String msg) {
        // On failure the form stays filled, so the user can change it and submit again.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
