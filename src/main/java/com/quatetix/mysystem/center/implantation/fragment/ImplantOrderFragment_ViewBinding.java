/*
 * Connects ImplantOrderFragment's two view fields to the views of the inflated layout, and sets
 * them back to null on unbind.
 */
package com.quatetix.mysystem.center.implantation.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

import app.core.res.R;

/**
 * des: 植入订单
 */

public class ImplantOrderFragment_ViewBinding implements Unbinder {

    public ImplantOrderFragment target;

    @UiThread
    public ImplantOrderFragment_ViewBinding(ImplantOrderFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks the id or the view has another type,
        // so the fragment never gets null here.
        target.mTrlCommon = Utils.findRequiredViewAsType(source, R.id.trl_common, "field 'mTrlCommon'", SmartRefreshLayout.class);
        target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImplantOrderFragment target = this.target;
        // A second unbind on the same binding throws, because target is cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTrlCommon = null;
        target.mRvCommon = null;
    }
}
