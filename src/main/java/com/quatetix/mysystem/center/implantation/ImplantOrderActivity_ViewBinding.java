/*
 * Binds ImplantOrderActivity's tab strip and auto-height pager from a view tree, and clears both
 * again in unbind. The one-argument form searches the decor view, so the content view must already
 * be set.
 */
package com.quatetix.mysystem.center.implantation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatetix.common.widget.view.AutoHeightViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import com.app.main.R;

public class ImplantOrderActivity_ViewBinding implements Unbinder {

    public ImplantOrderActivity activity;

    @UiThread
    public ImplantOrderActivity_ViewBinding(ImplantOrderActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ImplantOrderActivity_ViewBinding(ImplantOrderActivity activity, View source) {
        this.activity = activity;
        // Throws if the id is missing or the found view has a different type.
        activity.mStlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'mStlTab'", SlidingTabLayout.class);
        activity.mAhvpPager = Utils.findRequiredViewAsType(source, R.id.ahvp_pager, "field 'mAhvpPager'", AutoHeightViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImplantOrderActivity target = this.activity;
        // A repeated unbind throws here instead of nulling fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, which marks the binding as spent before the fields are dropped.
        this.activity = null;
        target.mStlTab = null;
        target.mAhvpPager = null;
    }
}
