/*
 * Binds OrderProcessFragment's fields to views in the inflated layout and wires its three
 * completion buttons. The constructor looks up each required view by id, assigns it to the
 * matching fragment field, and attaches a debouncing listener to each button that forwards to
 * onViewClicked. unbind reverses this: it nulls the fragment's view fields, removes the listeners
 * and drops the target, and it can succeed only once. The fragment gets this object as its
 * Unbinder from ButterKnife.bind and calls unbind in onDestroyView.
 */
package com.quatetix.mysystem.center.implantation.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingClickListener;
import butterknife.internal.Utils;

import app.ui.permission.ShopcartResources;

public class OrderProcessFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, and that null marks the bindings as cleared.
     */
    public OrderProcessFragment target;

    /**
     * The button views are kept here so unbind can remove their listeners after the fragment's
     * fields have already been nulled.
     */
    public View tvCompletionView;
    public View tvExperienceCompletionView;
    public View tvBulkCompletionView;

    @UiThread
    public OrderProcessFragment_ViewBinding(final OrderProcessFragment target, View source) {
        this.target = target;

        View view;
        // A required lookup fails if the id is missing from the layout or the view is not of the
        // given type; the quoted text names the field in that error.
        target.mTvOrderNumber = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
        target.mTvOrderTime = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.tv_order_time, "field 'mTvOrderTime'", TextView.class);
        target.mRvImplantOrder = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.rv_implant_order, "field 'mRvImplantOrder'", RecyclerView.class);
        target.mTvTotal = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.tv_total, "field 'mTvTotal'", TextView.class);
        // The button is found first as a plain View so it can be cast for the field and also kept
        // for its listener.
        view = Utils.findRequiredView(source, ShopcartResources.IdRes.tv_completion, "field 'mTvCompletion' and method 'onViewClicked'");
        target.mTvCompletion = Utils.castView(view, ShopcartResources.IdRes.tv_completion, "field 'mTvCompletion'", TextView.class);
        tvCompletionView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, so a rapid double tap does not send two requests; every button goes through the
        // same onViewClicked, which dispatches on the view id.
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlImplantCard = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.ll_implant_card, "field 'mLlImplantCard'", LinearLayout.class);
        target.mTvExperienceOrderNumber = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.tv_experience_order_number, "field 'mTvExperienceOrderNumber'", TextView.class);
        target.mTvExperienceOrderTime = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.tv_experience_order_time, "field 'mTvExperienceOrderTime'", TextView.class);
        target.mTvNote = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.tv_note, "field 'mTvNote'", TextView.class);
        target.mTvNumber = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.tv_number, "field 'mTvNumber'", TextView.class);
        view = Utils.findRequiredView(source, ShopcartResources.IdRes.tv_experience_completion, "field 'mTvExperienceCompletion' and method 'onViewClicked'");
        target.mTvExperienceCompletion = Utils.castView(view, ShopcartResources.IdRes.tv_experience_completion, "field 'mTvExperienceCompletion'", TextView.class);
        tvExperienceCompletionView = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlExperienceCard = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.ll_experience_card, "field 'mLlExperienceCard'", LinearLayout.class);
        target.mTvBulkOrderNumber = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.tv_bulk_order_number, "field 'mTvBulkOrderNumber'", TextView.class);
        target.mTvBulkOrderTime = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.tv_bulk_order_time, "field 'mTvBulkOrderTime'", TextView.class);
        target.mRvBulkOrder = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.rv_bulk_order, "field 'mRvBulkOrder'", RecyclerView.class);
        view = Utils.findRequiredView(source, ShopcartResources.IdRes.tv_bulk_completion, "field 'mTvBulkCompletion' and method 'onViewClicked'");
        target.mTvBulkCompletion = Utils.castView(view, ShopcartResources.IdRes.tv_bulk_completion, "field 'mTvBulkCompletion'", TextView.class);
        tvBulkCompletionView = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlBulkOrder = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.ll_bulk_order, "field 'mLlBulkOrder'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The target is copied and the field cleared before any work, so a second call fails at
        // the null check instead of clearing twice.
        OrderProcessFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvOrderNumber = null;
        target.mTvOrderTime = null;
        target.mRvImplantOrder = null;
        target.mTvTotal = null;
        target.mTvCompletion = null;
        target.mLlImplantCard = null;
        target.mTvExperienceOrderNumber = null;
        target.mTvExperienceOrderTime = null;
        target.mTvNote = null;
        target.mTvNumber = null;
        target.mTvExperienceCompletion = null;
        target.mLlExperienceCard = null;
        target.mTvBulkOrderNumber = null;
        target.mTvBulkOrderTime = null;
        target.mRvBulkOrder = null;
        target.mTvBulkCompletion = null;
        target.mLlBulkOrder = null;

        // Removing the listeners means the views no longer hold the anonymous classes that refer
        // to the fragment.
        tvCompletionView.setOnClickListener(null);
        tvCompletionView = null;
        tvExperienceCompletionView.setOnClickListener(null);
        tvExperienceCompletionView = null;
        tvBulkCompletionView.setOnClickListener(null);
        tvBulkCompletionView = null;
    }
}
