/*
 * Binds and releases the single text view of a level row holder: the constructor finds tv_level in
 * the row view and stores it in tvLevel, and unbind clears that field.
 */
package com.quatetix.mysystem.center.implantation;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import app.core.shop.R;

public class AddMemberActivity$LevelAdapter$LevelHolder_ViewBinding implements Unbinder {
  public AddMemberActivity.LevelAdapter.LevelHolder target;

  @UiThread
  public AddMemberActivity$LevelAdapter$LevelHolder_ViewBinding(
      AddMemberActivity.LevelAdapter.LevelHolder target, View source) {
    this.target = target;

    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMemberActivity.LevelAdapter.LevelHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLevel = null;
  }
}
