/*
 * Looks up the error view of a SpeedRankFragment in its layout and stores it in the fragment's
 * field; unbind sets that field back to null.
 */
package com.pelsavo.novel.ui.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsavo.novel.R;
import com.pelsavo.novel.customview.book.NetWorkErrorView;

public class SpeedRankFragment_ViewBinding implements Unbinder {
  private SpeedRankFragment target;

  @UiThread
  public SpeedRankFragment_ViewBinding(SpeedRankFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if it is not a NetWorkErrorView.
    target.netWorkErrorView = Utils.findRequiredViewAsType(source, R.id.layout_error_home_rank, "field 'netWorkErrorView'", NetWorkErrorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeedRankFragment target = this.target;
    // A second unbind throws, because the target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.netWorkErrorView = null;
  }
}
