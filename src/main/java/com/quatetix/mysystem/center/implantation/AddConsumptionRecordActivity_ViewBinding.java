/*
 * Binds AddConsumptionRecordActivity's views with ButterKnife. The constructor looks up the time
 * text view, the count and note fields and the member row under the given root and stores them in
 * the activity's fields. It also routes clicks on the time view and on the complete button to
 * onViewClicked. unbind reverses this and may be called only once.
 */
package com.quatetix.mysystem.center.implantation;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingClickListener;
import butterknife.internal.Utils;

import app.module.mysystem.R;

/**
 * @ClassName : AddConsumptionRecordActivity_ViewBinding
 */

public class AddConsumptionRecordActivity_ViewBinding implements Unbinder {
    public AddConsumptionRecordActivity target;
    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    public View view2131428541;
    public View view2131428545;

    @UiThread
    public AddConsumptionRecordActivity_ViewBinding(AddConsumptionRecordActivity target) {
        // Without an explicit root, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddConsumptionRecordActivity_ViewBinding(final AddConsumptionRecordActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // layout, so a layout change shows up at bind time.
        view = Utils.findRequiredView(source, R.id.tv_choose_time, "field 'mTvChooseTime' and method 'onViewClicked'");
        target.mTvChooseTime = Utils.castView(view, R.id.tv_choose_time, "field 'mTvChooseTime'", TextView.class);
        view2131428541 = view;
        // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtGoodsNumber = Utils.findRequiredViewAsType(source, R.id.et_goods_number, "field 'mEtGoodsNumber'", EditText.class);
        target.mEtGoodsNote = Utils.findRequiredViewAsType(source, R.id.et_goods_note, "field 'mEtGoodsNote'", EditText.class);
        target.mLlMember = Utils.findRequiredViewAsType(source, R.id.ll_member, "field 'mLlMember'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_complete_entry, "method 'onViewClicked'");
        view2131428545 = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddConsumptionRecordActivity target = this.target;
        // A second call throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvChooseTime = null;
        target.mEtGoodsNumber = null;
        target.mEtGoodsNote = null;
        target.mLlMember = null;

        view2131428541.setOnClickListener(null);
        view2131428541 = null;
        view2131428545.setOnClickListener(null);
        view2131428545 = null;
    }
}
