/*
 * ButterKnife binding for MemberProtocolActivity. The constructor finds the toolbar by id and
 * assigns it to the activity's field, failing if the view is missing or of another type. unbind
 * clears the field, and a second unbind throws IllegalStateException.
 */
package com.dornera.smalltoolbox.activity;

import butterknife.internal.Utils;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.dornera.smalltoolbox.R;

public class MemberProtocolActivity_ViewBinding implements Unbinder {
    private MemberProtocolActivity target;

    @UiThread
    public MemberProtocolActivity_ViewBinding(MemberProtocolActivity activity, View view) {
        target = activity;
        activity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.toolbar = null;
        target = null;
    }
}
