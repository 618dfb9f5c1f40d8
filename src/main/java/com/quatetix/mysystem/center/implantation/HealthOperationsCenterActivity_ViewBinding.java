/*
 * Binds HealthOperationsCenterActivity's five count TextViews and five clickable rows from a view
 * tree through ButterKnife's Utils lookups. All five rows send their clicks to the activity's one
 * onViewClicked(View) method, which must tell them apart by the view it receives. The one-argument
 * constructor searches the activity window's decor view. unbind() undoes the work by clearing the
 * activity's fields and detaching every row listener, and it can succeed only once per binding.
 */
package com.quatetix.mysystem.center.implantation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingClickListener;
import butterknife.internal.Utils;

import com.app.main.R;

/**
 * The activity and the row views are the only state the constructor hands to unbind; the rows are
 * kept so their listeners can be removed later.
 */
public class HealthOperationsCenterActivity_ViewBinding implements Unbinder {
    public HealthOperationsCenterActivity activity;
    public View rlFamilyOrderImplant;
    public View rlMemberCardImplant;
    public View rlProprietaryOrderImplant;
    public View rlBulkGoodsImplant;
    public View rlSemiFinishedImplant;

    @UiThread
    public HealthOperationsCenterActivity_ViewBinding(HealthOperationsCenterActivity activity) {
        // The search covers the whole window, so the activity must have set its content view
        // first, or the required lookups throw.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public HealthOperationsCenterActivity_ViewBinding(HealthOperationsCenterActivity activity, View source) {
        this.activity = activity;
        // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the
        // quoted text names the field in that error.
        activity.mTvFamilyOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_family_order_number, "field 'mTvFamilyOrderNumber'", TextView.class);
        activity.mTvMemberCardNumber = Utils.findRequiredViewAsType(source, R.id.tv_member_card_number, "field 'mTvMemberCardNumber'", TextView.class);
        activity.mTvProprietaryOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_proprietary_order_number, "field 'mTvProprietaryOrderNumber'", TextView.class);
        activity.mTvBulkGoodsNumber = Utils.findRequiredViewAsType(source, R.id.tv_bulk_goods_number, "field 'mTvBulkGoodsNumber'", TextView.class);
        activity.mTvSemiFinishedNumber = Utils.findRequiredViewAsType(source, R.id.tv_semi_finished_number, "field 'mTvSemiFinishedNumber'", TextView.class);
        // Reused for each row; every row is stored in its field straight after lookup so unbind
        // can reach it.
        View view;
        view = Utils.findRequiredView(source, R.id.rl_family_order_implant, "method 'onViewClicked'");
        rlFamilyOrderImplant = view;
        // DebouncingClickListener drops clicks that arrive while an earlier one is still being
        // handled, so a quick double tap runs doClick once.
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener captures the activity, so the activity stays referenced
                // until unbind removes the listener.
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_member_card_implant, "method 'onViewClicked'");
        rlMemberCardImplant = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_proprietary_order_implant, "method 'onViewClicked'");
        rlProprietaryOrderImplant = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bulk_goods_implant, "method 'onViewClicked'");
        rlBulkGoodsImplant = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_semi_finished_implant, "method 'onViewClicked'");
        rlSemiFinishedImplant = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                activity.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthOperationsCenterActivity target = this.activity;
        // A second unbind fails here with a clear message instead of failing on the already-null
        // row fields below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulled before the other steps so this binding counts as cleared from here on.
            this.activity = null;
            target.mTvFamilyOrderNumber = null;
            target.mTvMemberCardNumber = null;
            target.mTvProprietaryOrderNumber = null;
            target.mTvBulkGoodsNumber = null;
            target.mTvSemiFinishedNumber = null;
            // Removing the listener releases the activity reference held by the anonymous
            // listener; the field is then dropped as well.
            rlFamilyOrderImplant.setOnClickListener(null);
            rlFamilyOrderImplant = null;
            rlMemberCardImplant.setOnClickListener(null);
            rlMemberCardImplant = null;
            rlProprietaryOrderImplant.setOnClickListener(null);
            rlProprietaryOrderImplant = null;
            rlBulkGoodsImplant.setOnClickListener(null);
            rlBulkGoodsImplant = null;
            rlSemiFinishedImplant.setOnClickListener(null);
            rlSemiFinishedImplant = null;
        }
    }
}
