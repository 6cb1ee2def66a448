package com.dornera.smalltoolbox.activity;

import binding.ViewFinder;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.dornera.smalltoolbox.R;

/**
 * Binds only the toolbar. The WebView is found in initView instead.
 */
public class MemberProtocolActivity_ViewBinding implements Unbinder {

    @UiThread
    public MemberProtocolActivity_ViewBinding(MemberProtocolActivity activity, View view) {
        activity.toolbar = ViewFinder.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }
}
