/*
 * Binds the six dealer and builder text views of DealerInformationActivity by looking each one up
 * by id in a root view and storing it in the activity's matching field. unbind clears them again.
 * The one-argument constructor uses the window's decor view as that root, so it must run after the
 * activity's content view is set, and unbind may run only once.
 */
package com.quatetix.mysystem.center.implantation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.ui.permission.ShopcartResources;

public class DealerInformationActivity_ViewBinding implements Unbinder {
    public DealerInformationActivity target;

    @UiThread
    public DealerInformationActivity_ViewBinding(DealerInformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DealerInformationActivity_ViewBinding(DealerInformationActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view is not a TextView,
        // so a layout change fails here at binding rather than later on first use.
        target.mTvDealerName = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.tv_dealer_name, "field 'mTvDealerName'", TextView.class);
        target.mTvDealerCode = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.tv_dealer_code, "field 'mTvDealerCode'", TextView.class);
        target.mTvDealerPhone = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.tv_dealer_phone, "field 'mTvDealerPhone'", TextView.class);
        target.mTvBuilderName = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.tv_builder_name, "field 'mTvBuilderName'", TextView.class);
        target.mTvBuilderCode = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.tv_builder_code, "field 'mTvBuilderCode'", TextView.class);
        target.mTvBuilderPhone = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.tv_builder_phone, "field 'mTvBuilderPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DealerInformationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind call hit the check above and
        // throw.
        this.target = null;

        target.mTvDealerName = null;
        target.mTvDealerCode = null;
        target.mTvDealerPhone = null;
        target.mTvBuilderName = null;
        target.mTvBuilderCode = null;
        target.mTvBuilderPhone = null;
    }
}
