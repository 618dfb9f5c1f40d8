/*
 * Assigns MyServiceMemberActivity's tab strip and pager fields from views found by id, either
 * under the activity's window decor view or under a given root, and clears them again in unbind. A
 * view that is missing, or of the wrong type, makes construction throw with the field named in the
 * message. unbind works once; a second call throws because target is already null.
 */
package com.quatetix.mysystem.center.implantation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.quatetix.common.widget.view.AutoHeightViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import butterknife.internal.Utils;

import app.core.main.R;

public class MyServiceMemberActivity_ViewBinding implements Unbinder {
  public MyServiceMemberActivity target;

  @UiThread
  public MyServiceMemberActivity_ViewBinding(MyServiceMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyServiceMemberActivity_ViewBinding(MyServiceMemberActivity target, View source) {
    this.target = target;

    target.mStlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'mStlTab'", SlidingTabLayout.class);
    target.mAhvpPager = Utils.findRequiredViewAsType(source, R.id.ahvp_pager, "field 'mAhvpPager'", AutoHeightViewPager.class);
  }

  @Override
  @CallSuper public void unbind() {
    MyServiceMemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStlTab = null;
    target.mAhvpPager = null;
  }
}
