/*
 * Connects MembershipCardActivity to its views. The two-argument constructor looks up every
 * annotated view under a root view, stores each in the activity's field, and gives each of the
 * five clickable views a debouncing click listener that forwards to onViewClicked. The binding
 * keeps references to those five views only so that unbind can detach their listeners. unbind
 * nulls every field and listener and clears target, so a binding can be unbound only once.
 */
package com.quatetix.mysystem.center.implantation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import app.core.res.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MembershipCardActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. The constructor sets it and the end of unbind clears it, which is how a
   * second unbind is detected.
   */
  public MembershipCardActivity target;

  /**
   * Holds a clickable view so unbind can remove its listener. The pick-up and phone views have no
   * activity field, so their fields here are the only references to them.
   */
  public View view2131428627;

  public View view2131428584;

  public View view2131428524;

  public View view2131428709;

  public View view2131427979;

  @UiThread
  public MembershipCardActivity_ViewBinding(MembershipCardActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MembershipCardActivity_ViewBinding(final MembershipCardActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is absent under source or the
    // view is not the expected type, so a layout without one of these views stops binding here.
    target.mTvSystemPrompt = Utils.findRequiredViewAsType(source, R.id.tv_system_prompt, "field 'mTvSystemPrompt'", TextView.class);
    target.mTvMemberLevel = Utils.findRequiredViewAsType(source, R.id.tv_member_level, "field 'mTvMemberLevel'", TextView.class);
    target.mTvImplantName = Utils.findRequiredViewAsType(source, R.id.tv_implant_name, "field 'mTvImplantName'", TextView.class);
    target.mTvImplantApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_implant_apply_time, "field 'mTvImplantApplyTime'", TextView.class);
    target.mTvImplantNumber = Utils.findRequiredViewAsType(source, R.id.tv_implant_number, "field 'mTvImplantNumber'", TextView.class);
    target.mTvImplantBalance = Utils.findRequiredViewAsType(source, R.id.tv_implant_balance, "field 'mTvImplantBalance'", TextView.class);
    target.mTvYet = Utils.findRequiredViewAsType(source, R.id.tv_yet, "field 'mTvYet'", TextView.class);
    target.mTvMemberName = Utils.findRequiredViewAsType(source, R.id.tv_member_name, "field 'mTvMemberName'", TextView.class);
    target.mTvMemberApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_member_apply_time, "field 'mTvMemberApplyTime'", TextView.class);
    target.mTvMemberNumber = Utils.findRequiredViewAsType(source, R.id.tv_member_number, "field 'mTvMemberNumber'", TextView.class);
    target.mTvDueTime = Utils.findRequiredViewAsType(source, R.id.tv_due_time, "field 'mTvDueTime'", TextView.class);
    target.mTvResidueNumber = Utils.findRequiredViewAsType(source, R.id.tv_residue_number, "field 'mTvResidueNumber'", TextView.class);
    target.mTvBulkMemberName = Utils.findRequiredViewAsType(source, R.id.tv_bulk_member_name, "field 'mTvBulkMemberName'", TextView.class);
    target.mTvBulkMemberPhone = Utils.findRequiredViewAsType(source, R.id.tv_bulk_member_phone, "field 'mTvBulkMemberPhone'", TextView.class);
    target.mTvBulkMemberNumber = Utils.findRequiredViewAsType(source, R.id.tv_bulk_member_number, "field 'mTvBulkMemberNumber'", TextView.class);
    target.mTvBulkDueTime = Utils.findRequiredViewAsType(source, R.id.tv_bulk_due_time, "field 'mTvBulkDueTime'", TextView.class);
    target.mTvBulkCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_bulk_company_name, "field 'mTvBulkCompanyName'", TextView.class);
    target.mTvCustodian = Utils.findRequiredViewAsType(source, R.id.tv_custodian, "field 'mTvCustodian'", TextView.class);
    target.mTvCustodianPhone = Utils.findRequiredViewAsType(source, R.id.tv_custodian_phone, "field 'mTvCustodianPhone'", TextView.class);
    target.mTvCustodianAddress = Utils.findRequiredViewAsType(source, R.id.tv_custodian_address, "field 'mTvCustodianAddress'", TextView.class);
    target.mRlPickUpGoods = Utils.findRequiredViewAsType(source, R.id.rl_pick_up_goods, "field 'mRlPickUpGoods'", RelativeLayout.class);
    target.mLlImplantCard = Utils.findRequiredViewAsType(source, R.id.ll_implant_card, "field 'mLlImplantCard'", LinearLayout.class);
    target.llExperienceCard = Utils.findRequiredViewAsType(source, R.id.ll_experience_card, "field 'llExperienceCard'", LinearLayout.class);
    target.mLlBulkMemberInformation = Utils.findRequiredViewAsType(source, R.id.ll_bulk_member_information, "field 'mLlBulkMemberInformation'", LinearLayout.class);
    // A view that is both a field and a click target is fetched once as a plain View and then cast
    // for the field. The same object gets the listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_implant_record, "field 'mTvImplantRecord' and method 'onViewClicked'");
    target.mTvImplantRecord = Utils.castView(view, R.id.tv_implant_record, "field 'mTvImplantRecord'", TextView.class);
    view2131428627 = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
    // handled. Every listener passes the clicked view itself, which lets onViewClicked branch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_experience_record, "field 'mTvExperienceRecord' and method 'onViewClicked'");
    target.mTvExperienceRecord = Utils.castView(view, R.id.tv_experience_record, "field 'mTvExperienceRecord'", TextView.class);
    view2131428584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bulk_record, "field 'mTvBulkRecord' and method 'onViewClicked'");
    target.mTvBulkRecord = Utils.castView(view, R.id.tv_bulk_record, "field 'mTvBulkRecord'", TextView.class);
    view2131428524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The pick-up and phone views are required too, but they only get a listener and have no field
    // on the activity.
    view = Utils.findRequiredView(source, R.id.tv_pick_up_goods, "method 'onViewClicked'");
    view2131428709 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_phone, "method 'onViewClicked'");
    view2131427979 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MembershipCardActivity target = this.target;
    // A second call, or a call after target is cleared, throws an exception instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the activity's references to its views. After this, any access to
    // them from the activity sees null.
    target.mTvSystemPrompt = null;
    target.mTvMemberLevel = null;
    target.mTvImplantName = null;
    target.mTvImplantApplyTime = null;
    target.mTvImplantNumber = null;
    target.mTvImplantBalance = null;
    target.mTvYet = null;
    target.mTvMemberName = null;
    target.mTvMemberApplyTime = null;
    target.mTvMemberNumber = null;
    target.mTvDueTime = null;
    target.mTvResidueNumber = null;
    target.mTvBulkMemberName = null;
    target.mTvBulkMemberPhone = null;
    target.mTvBulkMemberNumber = null;
    target.mTvBulkDueTime = null;
    target.mTvBulkCompanyName = null;
    target.mTvCustodian = null;
    target.mTvCustodianPhone = null;
    target.mTvCustodianAddress = null;
    target.mRlPickUpGoods = null;
    target.mLlImplantCard = null;
    target.llExperienceCard = null;
    target.mLlBulkMemberInformation = null;
    target.mTvImplantRecord = null;
    target.mTvExperienceRecord = null;
    target.mTvBulkRecord = null;

    // Listeners are removed before the references are dropped, so no view keeps an anonymous
    // listener that still holds target.
    view2131428627.setOnClickListener(null);
    view2131428627 = null;
    view2131428584.setOnClickListener(null);
    view2131428584 = null;
    view2131428524.setOnClickListener(null);
    view2131428524 = null;
    view2131428709.setOnClickListener(null);
    view2131428709 = null;
    view2131427979.setOnClickListener(null);
    view2131427979 = null;

    this.target = null;
  }
}
