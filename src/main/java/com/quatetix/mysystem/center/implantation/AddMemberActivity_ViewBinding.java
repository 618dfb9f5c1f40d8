/*
 * Binds AddMemberActivity's views with ButterKnife. The constructor finds each required view under
 * the given root, casts it to its expected type and stores it in the matching activity field.
 * Eight views also get debouncing click listeners: the add button, the service row, the member
 * level text, the two shareholder and two dealer radio buttons, and the SMS code view. All of them
 * call the same onViewClicked, so that method has to tell them apart by view id. unbind clears
 * every field, detaches those listeners and may run only once.
 */
package com.quatetix.mysystem.center.implantation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingClickListener;
import butterknife.internal.Utils;

import com.quatetix.shopcart.widget.SendSmsTextView;

import app.module.mysystem.R;

/**
 * @ClassName : AddMemberActivity_ViewBinding
 */

public class AddMemberActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; null after unbind.
     */
    public AddMemberActivity target;
    /**
     * One field per clickable view, kept only so that unbind can detach its listener.
     */
    public View view2131427495;
    public View view2131427896;
    public View view2131428202;
    public View view2131428200;
    public View view2131428692;
    public View view2131427910;
    public View view2131427909;
    public View view2131427911;

    @UiThread
    public AddMemberActivity_ViewBinding(AddMemberActivity target) {
        // Binds against the window's decor view when no root is given, so the content layout must
        // already be set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddMemberActivity_ViewBinding(final AddMemberActivity target, View source) {
        this.target = target;

        View view;
        // These are plain fields: a missing id or a view of another type throws at bind time, with
        // the quoted field name in the message.
        target.mEtMemberName = Utils.findRequiredViewAsType(source, R.id.et_member_name, "field 'mEtMemberName'", EditText.class);
        target.mEtMemberNumber = Utils.findRequiredViewAsType(source, R.id.et_member_number, "field 'mEtMemberNumber'", EditText.class);
        target.mEtMemberPhone = Utils.findRequiredViewAsType(source, R.id.et_member_phone, "field 'mEtMemberPhone'", EditText.class);
        target.mTvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'mTvServiceName'", TextView.class);
        // This view is both a field and a click source, so it is cast to Button and also stored
        // for unbind.
        view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onViewClicked'");
        target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", Button.class);
        view2131427495 = view;
        // Each click source gets its own listener instance, but every one forwards the clicked
        // view to onViewClicked.
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_service_name, "field 'mRlServiceName' and method 'onViewClicked'");
        target.mRlServiceName = Utils.castView(view, R.id.rl_service_name, "field 'mRlServiceName'", RelativeLayout.class);
        view2131428202 = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The company name, top-up amount and member level rows and their inputs are bound as
        // fields only, with no click handler.
        target.mLlCompanyName = Utils.findRequiredViewAsType(source, R.id.ll_company_name, "field 'mLlCompanyName'", LinearLayout.class);
        target.mEtCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'mEtCompanyName'", EditText.class);
        target.mLlTopUpAmount = Utils.findRequiredViewAsType(source, R.id.ll_top_up_amount, "field 'mLlTopUpAmount'", LinearLayout.class);
        target.mEtTopUpAmount = Utils.findRequiredViewAsType(source, R.id.et_top_up_amount, "field 'mEtTopUpAmount'", EditText.class);
        target.mRlMemberLevel = Utils.findRequiredViewAsType(source, R.id.rl_member_level, "field 'mRlMemberLevel'", RelativeLayout.class);
        // The click handler for the level is on this text view, not on its row.
        view = Utils.findRequiredView(source, R.id.tv_member_level, "field 'mTvMemberLevel' and method 'onViewClicked'");
        target.mTvMemberLevel = Utils.castView(view, R.id.tv_member_level, "field 'mTvMemberLevel'", TextView.class);
        view2131428692 = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlShareholder = Utils.findRequiredViewAsType(source, R.id.ll_shareholder, "field 'mLlShareholder'", LinearLayout.class);
        // Both shareholder buttons are bound as RadioButton and made clickable; any choice between
        // them is left to onViewClicked.
        view = Utils.findRequiredView(source, R.id.cb_shareholder, "field 'mCbShareholder' and method 'onViewClicked'");
        target.mCbShareholder = Utils.castView(view, R.id.cb_shareholder, "field 'mCbShareholder'", RadioButton.class);
        view2131427896 = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_not_shareholder, "field 'mCbNotShareholder' and method 'onViewClicked'");
        target.mCbNotShareholder = Utils.castView(view, R.id.cb_not_shareholder, "field 'mCbNotShareholder'", RadioButton.class);
        view2131427910 = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlDealer = Utils.findRequiredViewAsType(source, R.id.ll_dealer, "field 'mLlDealer'", LinearLayout.class);
        // The dealer pair follows the same pattern as the shareholder pair.
        view = Utils.findRequiredView(source, R.id.cb_dealer, "field 'mCbDealer' and method 'onViewClicked'");
        target.mCbDealer = Utils.castView(view, R.id.cb_dealer, "field 'mCbDealer'", RadioButton.class);
        view2131427909 = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_not_dealer, "field 'mCbNotDealer' and method 'onViewClicked'");
        target.mCbNotDealer = Utils.castView(view, R.id.cb_not_dealer, "field 'mCbNotDealer'", RadioButton.class);
        view2131427911 = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The agent, address, number, principal phone and phone code views are fields with no
        // click handler.
        target.mRlAgent = Utils.findRequiredViewAsType(source, R.id.rl_agent, "field 'mRlAgent'", RelativeLayout.class);
        target.mTvAgent = Utils.findRequiredViewAsType(source, R.id.tv_agent, "field 'mTvAgent'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvNo = Utils.findRequiredViewAsType(source, R.id.tv_no, "field 'mTvNo'", TextView.class);
        target.mLlPrincipalPhone = Utils.findRequiredViewAsType(source, R.id.ll_principal_phone, "field 'mLlPrincipalPhone'", LinearLayout.class);
        target.mTvPrincipalPhone = Utils.findRequiredViewAsType(source, R.id.tv_principal_phone, "field 'mTvPrincipalPhone'", TextView.class);
        target.mLlPhoneCode = Utils.findRequiredViewAsType(source, R.id.ll_phone_code, "field 'mLlPhoneCode'", LinearLayout.class);
        target.mEtPhoneCode = Utils.findRequiredViewAsType(source, R.id.et_phone_code, "field 'mEtPhoneCode'", EditText.class);
        // The SMS code view is cast to SendSmsTextView, so the layout must use that widget for
        // this id.
        view = Utils.findRequiredView(source, R.id.sst_phone_code, "field 'mSstPhoneCode' and method 'onViewClicked'");
        target.mSstPhoneCode = Utils.castView(view, R.id.sst_phone_code, "field 'mSstPhoneCode'", SendSmsTextView.class);
        view2131428200 = view;
        view.setOnClickListener(new DebouncingClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The builder name, number and phone inputs and their containing layout complete the field
        // bindings.
        target.mEtBuilderName = Utils.findRequiredViewAsType(source, R.id.et_builder_name, "field 'mEtBuilderName'", EditText.class);
        target.mEtBuilderNumber = Utils.findRequiredViewAsType(source, R.id.et_builder_number, "field 'mEtBuilderNumber'", EditText.class);
        target.mEtBuilderPhone = Utils.findRequiredViewAsType(source, R.id.et_builder_phone, "field 'mEtBuilderPhone'", EditText.class);
        target.mLlBuilderInformation = Utils.findRequiredViewAsType(source, R.id.ll_builder_information, "field 'mLlBuilderInformation'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local and nulling the field first makes a second call fail fast
        // with IllegalStateException.
        AddMemberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields drops its references to the layout's views.
        target.mEtMemberName = null;
        target.mEtMemberNumber = null;
        target.mEtMemberPhone = null;
        target.mTvServiceName = null;
        target.mBtnAdd = null;
        target.mRlServiceName = null;
        target.mLlCompanyName = null;
        target.mEtCompanyName = null;
        target.mLlTopUpAmount = null;
        target.mEtTopUpAmount = null;
        target.mRlMemberLevel = null;
        target.mTvMemberLevel = null;
        target.mLlShareholder = null;
        target.mCbShareholder = null;
        target.mCbNotShareholder = null;
        target.mLlDealer = null;
        target.mCbDealer = null;
        target.mCbNotDealer = null;
        target.mRlAgent = null;
        target.mTvAgent = null;
        target.mTvAddress = null;
        target.mTvNo = null;
        target.mLlPrincipalPhone = null;
        target.mTvPrincipalPhone = null;
        target.mLlPhoneCode = null;
        target.mEtPhoneCode = null;
        target.mSstPhoneCode = null;
        target.mEtBuilderName = null;
        target.mEtBuilderNumber = null;
        target.mEtBuilderPhone = null;
        target.mLlBuilderInformation = null;

        // Listeners are detached in the same order they were attached, and each stored view is
        // then cleared.
        view2131427495.setOnClickListener(null);
        view2131427495 = null;
        view2131428202.setOnClickListener(null);
        view2131428202 = null;
        view2131428692.setOnClickListener(null);
        view2131428692 = null;
        view2131427896.setOnClickListener(null);
        view2131427896 = null;
        view2131427910.setOnClickListener(null);
        view2131427910 = null;
        view2131427909.setOnClickListener(null);
        view2131427909 = null;
        view2131427911.setOnClickListener(null);
        view2131427911 = null;
        view2131428200.setOnClickListener(null);
        view2131428200 = null;
    }
}
