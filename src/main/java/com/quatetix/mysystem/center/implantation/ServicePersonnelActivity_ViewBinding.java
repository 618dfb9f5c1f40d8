/*
 * Assigns ServicePersonnelActivity's three input fields and three labels from views found by id,
 * and wires the save button to onViewClicked. unbind undoes all of this. During construction, a
 * view that is missing or of the wrong type throws, naming the field or method in the message.
 */
package com.quatetix.mysystem.center.implantation;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.core.main.R;

public class ServicePersonnelActivity_ViewBinding implements Unbinder {
  public ServicePersonnelActivity target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  public View saveButton;

  @UiThread
  public ServicePersonnelActivity_ViewBinding(ServicePersonnelActivity target) {
    // Looks views up under the window decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServicePersonnelActivity_ViewBinding(final ServicePersonnelActivity target, View source) {
    this.target = target;
    View view;
    target.mEtServiceName = Utils.findRequiredViewAsType(source, R.id.et_service_name, "field 'mEtServiceName'", EditText.class);
    target.mEtServiceNumber = Utils.findRequiredViewAsType(source, R.id.et_service_number, "field 'mEtServiceNumber'", EditText.class);
    target.mEtServicePhone = Utils.findRequiredViewAsType(source, R.id.et_service_phone, "field 'mEtServicePhone'", EditText.class);
    target.mTvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'mTvServiceName'", TextView.class);
    target.mTvServiceNumber = Utils.findRequiredViewAsType(source, R.id.tv_service_number, "field 'mTvServiceNumber'", TextView.class);
    target.mTvServicePhone = Utils.findRequiredViewAsType(source, R.id.tv_service_phone, "field 'mTvServicePhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    saveButton = view;
    // The debouncing listener drops further clicks until the current one has been handled on the
    // main thread. A quick double tap on save therefore calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    ServicePersonnelActivity target = this.target;
    // Once target is null the bindings are gone, so a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtServiceName = null;
    target.mEtServiceNumber = null;
    target.mEtServicePhone = null;
    target.mTvServiceName = null;
    target.mTvServiceNumber = null;
    target.mTvServicePhone = null;

    // Removing the listener drops its reference to the activity, and nulling saveButton releases
    // the view.
    saveButton.setOnClickListener(null);
    saveButton = null;
  }
}
