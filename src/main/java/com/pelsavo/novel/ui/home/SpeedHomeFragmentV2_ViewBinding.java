/*
 * Binds the three SpeedHomeFragmentV2 view fields to views found by id in the source view,
 * throwing if any view is missing or has another type. unbind clears those fields again and allows
 * only one call.
 */
package com.pelsavo.novel.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.pelsavo.novel.R;

public class SpeedHomeFragmentV2_ViewBinding implements Unbinder {
  public SpeedHomeFragmentV2 target;

  @UiThread
  public SpeedHomeFragmentV2_ViewBinding(SpeedHomeFragmentV2 target, View source) {
    // The target is kept so unbind can clear the same fields later.
    this.target = target;

    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.homehead_view, "field 'classicsHeader'", ClassicsHeader.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.home_hot_recycler, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.home_hot_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedHomeFragmentV2 target = this.target;
    // A second unbind finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classicsHeader = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
