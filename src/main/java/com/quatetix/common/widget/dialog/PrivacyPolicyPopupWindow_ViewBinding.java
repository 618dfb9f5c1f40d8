/*
 * Looks up each of the five views in source by id and stores it into the matching popup field,
 * cast to that field's type. The lookup throws if a view is missing or has the wrong type. unbind
 * clears those fields and drops the target reference, so a second unbind throws
 * IllegalStateException.
 */
package com.quatetix.common.widget.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.common.res.R;

public class PrivacyPolicyPopupWindow_ViewBinding implements Unbinder {
  public PrivacyPolicyPopupWindow target;

  @UiThread
  public PrivacyPolicyPopupWindow_ViewBinding(PrivacyPolicyPopupWindow target, View source) {
    this.target = target;

    // The quoted field name is used only to build the exception message when the lookup fails.
    target.tvPrivacyPolicyNo = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy_no, "field \'tvPrivacyPolicyNo\'", TextView.class);
    target.tvPrivacyPolicySure = Utils.findRequiredViewAsType(source, R.id.tv_privacy_policy_sure, "field \'tvPrivacyPolicySure\'", TextView.class);
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field \'tvFirst\'", TextView.class);
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field \'tvSecond\'", TextView.class);
    target.rlPrivacyPolicy = Utils.findRequiredViewAsType(source, R.id.rl_privacy_policy, "field \'rlPrivacyPolicy\'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPolicyPopupWindow target = this.target;
    // target is null only after an earlier unbind, so this makes unbinding one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPrivacyPolicyNo = null;
    target.tvPrivacyPolicySure = null;
    target.tvFirst = null;
    target.tvSecond = null;
    target.rlPrivacyPolicy = null;
  }
}
