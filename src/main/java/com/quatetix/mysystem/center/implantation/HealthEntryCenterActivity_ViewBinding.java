/*
 * Binds the tab strip and pager of HealthEntryCenterActivity by id into its fields and clears them
 * in unbind, which may run only once.
 */
package com.quatetix.mysystem.center.implantation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatetix.common.widget.view.AutoHeightViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import app.ui.permission.ShopcartResources;

public class HealthEntryCenterActivity_ViewBinding implements Unbinder {
    public HealthEntryCenterActivity target;

    @UiThread
    public HealthEntryCenterActivity_ViewBinding(HealthEntryCenterActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HealthEntryCenterActivity_ViewBinding(HealthEntryCenterActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the given class.
        target.mStlTab = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.stl_tab, "field 'mStlTab'", SlidingTabLayout.class);
        target.mAhvpPager = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.ahvp_pager, "field 'mAhvpPager'", AutoHeightViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthEntryCenterActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mStlTab = null;
        target.mAhvpPager = null;
    }
}
