/*
 * Binds six views of FinancialVerificationActivity by id and sends clicks on the start, end and
 * export views to its onViewClicked. unbind clears the fields and removes the three listeners, so
 * it can run only once, after the constructor has completed.
 */
package com.quatetix.mysystem.center.implantation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.ui.permission.ShopcartResources;

public class FinancialVerificationActivity_ViewBinding implements Unbinder {
    public FinancialVerificationActivity target;

    /**
     * These hold the three clickable views so unbind can detach their listeners after the activity
     * fields are nulled; the export view has no activity field of its own.
     */
    public View startingTimeView;
    public View deadlineView;
    public View exportButton;

    @UiThread
    public FinancialVerificationActivity_ViewBinding(FinancialVerificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FinancialVerificationActivity_ViewBinding(final FinancialVerificationActivity target, View source) {
        this.target = target;

        View view;
        // The start and end views need both a field and a listener, so each is found once as a
        // plain view and then cast, rather than looked up twice.
        view = Utils.findRequiredView(source, ShopcartResources.IdRes.tv_starting_time, "field 'mTvStartingTime' and method 'onViewClicked'");
        target.mTvStartingTime = Utils.castView(view, ShopcartResources.IdRes.tv_starting_time, "field 'mTvStartingTime'", TextView.class);
        startingTimeView = view;
        // DebouncingOnClickListener drops clicks that arrive before the main thread has handled
        // the previous one, so a quick double tap does not open two pickers or start two exports.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, ShopcartResources.IdRes.tv_deadline, "field 'mTvDeadline' and method 'onViewClicked'");
        target.mTvDeadline = Utils.castView(view, ShopcartResources.IdRes.tv_deadline, "field 'mTvDeadline'", TextView.class);
        deadlineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mTvFamilyNumber = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.tv_family_number, "field 'mTvFamilyNumber'", TextView.class);
        target.mTvMemberNumber = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.tv_member_number, "field 'mTvMemberNumber'", TextView.class);
        target.mTvTopUpTotalAmount = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.tv_top_up_total_amount, "field 'mTvTopUpTotalAmount'", TextView.class);
        target.mLlYesterday = Utils.findRequiredViewAsType(source, ShopcartResources.IdRes.ll_yesterday, "field 'mLlYesterday'", LinearLayout.class);

        // Export only needs the click handler, so no activity field is assigned.
        view = Utils.findRequiredView(source, ShopcartResources.IdRes.tv_export_subsidiary, "method 'onViewClicked'");
        exportButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FinancialVerificationActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated call fail at the check above.
        this.target = null;

        target.mTvStartingTime = null;
        target.mTvDeadline = null;
        target.mTvFamilyNumber = null;
        target.mTvMemberNumber = null;
        target.mTvTopUpTotalAmount = null;
        target.mLlYesterday = null;

        // Removing the listeners drops the views' references to the activity that the anonymous
        // listeners capture.
        startingTimeView.setOnClickListener(null);
        startingTimeView = null;
        deadlineView.setOnClickListener(null);
        deadlineView = null;
        exportButton.setOnClickListener(null);
        exportButton = null;
    }
}
