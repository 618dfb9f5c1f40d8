/*
 * Connects MemberCardFragment's three view fields to the inflated layout and sends taps on the
 * search icon to onViewClicked; unbind clears the fields and removes that click listener.
 */
package com.quatetix.mysystem.center.implantation.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingClickListener;
import butterknife.internal.Utils;

import app.core.res.R;

/**
 * des: 会员卡界面
 */

public class MemberCardFragment_ViewBinding implements Unbinder {

    public MemberCardFragment target;

    /**
     * Kept so unbind can remove the listener set on it, since that listener refers to the
     * fragment.
     */
    public View clickView;

    @UiThread
    public MemberCardFragment_ViewBinding(MemberCardFragment target, View source) {
        this.target = target;

        target.mTrlCommon = Utils.findRequiredViewAsType(source, R.id.trl_common, "field 'mTrlCommon'", SmartRefreshLayout.class);
        target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", RecyclerView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);

        clickView = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");

        // ButterKnife's DebouncingClickListener filters repeated clicks that arrive in the same
        // frame before calling onViewClicked.
        clickView.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberCardFragment target = this.target;
        // Calling unbind a second time throws, since target is cleared by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTrlCommon = null;
        target.mRvCommon = null;
        target.mEtSearch = null;

        // Removing the listener drops its reference to the fragment, which the view would
        // otherwise keep for as long as it lives.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
