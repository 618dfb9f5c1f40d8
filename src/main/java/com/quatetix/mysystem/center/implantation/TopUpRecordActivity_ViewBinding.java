/*
 * Binds TopUpRecordActivity's refresh layout and record list to their fields by view id, and sets
 * both fields back to null on unbind.
 */
package com.quatetix.mysystem.center.implantation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quatetix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TopUpRecordActivity_ViewBinding implements Unbinder {
  public TopUpRecordActivity target;

  @UiThread
  public TopUpRecordActivity_ViewBinding(TopUpRecordActivity target) {
    // The window's decor view is used as the search root, so both ids are looked up across the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopUpRecordActivity_ViewBinding(TopUpRecordActivity target, View source) {
    this.target = target;

    // Butter Knife throws here if the id is not found or the view has a different type.
    target.mTrlCommon = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mTrlCommon'", SmartRefreshLayout.class);
    target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'mRvCommon'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopUpRecordActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrlCommon = null;
    target.mRvCommon = null;
  }
}
