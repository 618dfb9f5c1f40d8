/*
 * Binds ImplantEntryFragment's refresh layout, list and search box to their fields by view id, and
 * routes taps on the search icon to onViewClicked. unbind clears those fields and removes the
 * click listener again.
 */
package com.quatetix.mysystem.center.implantation.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingClickListener;
import butterknife.internal.Utils;

import com.quatetix.app.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ImplantEntryFragment_ViewBinding implements Unbinder {
  public ImplantEntryFragment target;

  /**
   * The icon view is kept so that unbind can remove the listener it set.
   */
  public View viewSearch;

  @UiThread
  public ImplantEntryFragment_ViewBinding(final ImplantEntryFragment target, View source) {
    this.target = target;

    View view;
    target.mTrlCommon = Utils.findRequiredViewAsType(source, R.id.trl_common, "field 'mTrlCommon'", SmartRefreshLayout.class);
    target.mRvCommon = Utils.findRequiredViewAsType(source, R.id.rv_common, "field 'mRvCommon'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
    viewSearch = view;
    // The debouncing listener keeps rapid repeated taps from running several searches at once.
    view.setOnClickListener(new DebouncingClickListener() {
      @Override
      public void doClick(View source) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImplantEntryFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTrlCommon = null;
    target.mRvCommon = null;
    target.mEtSearch = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, which is
    // held through the captured target.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
