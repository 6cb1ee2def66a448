/*
 * Base for MVP screens. onCreate builds the presenter through createPresenter and attaches this
 * activity as its view, and onDestroy detaches it. The stored membership flag is read once each
 * time the activity is created.
 */
package com.dornera.smalltoolbox.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.umeng.analytics.AnalyticsConfig;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.base.BasePresenter;
import app.common.WallPaperPrefs;

/**
 * Creates the presenter and attaches this activity to it; subclasses call initView/initData.
 */
public abstract class BaseActivity<V, P extends BasePresenter<V>> extends AppCompatActivity {

    public P mPresenter;
    public boolean isMember;

    public abstract P createPresenter();

    public abstract void initView();

    public abstract void initData();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            // The unchecked cast holds only when the subclass implements V, as MessageActivity and
            // OneKeyLoginActivity do.
            mPresenter.attachView((V) this);
        }
        // Read once here, so a later membership change shows only in activities created
        // afterwards.
        isMember = WallPaperPrefs.getInstance(this).isMember();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    /** The UMENG_CHANNEL meta-data of the manifest. */
    public String getChannelName(Context context) {
        return AnalyticsConfig.getChannel(context);
    }

    /** Whether now is after the day "yyyy-MM-dd". */
    public boolean moreThan(String time) {
        try {
            // The day parses to its midnight in the device's default time zone, so this becomes
            // true from the first moment of that day; unparseable text gives false.
            return new Date().after(new SimpleDateFormat("yyyy-MM-dd").parse(time));
        } catch (ParseException e) {
            return false;
        }
    }
}
