/*
 * Binds a category-tag fragment's recyclerView field to the view with id recyclerView inside the
 * given root, and clears it again on unbind. A second unbind call throws.
 */
package com.pelsavo.novel.ui.classify.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelsavo.novel.R;

public class ClassifyTagItemFragment_ViewBinding implements Unbinder {
  private ClassifyTagItemFragment target;

  @UiThread
  public ClassifyTagItemFragment_ViewBinding(ClassifyTagItemFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassifyTagItemFragment target = this.target;
    // The target is cleared below, so a repeated unbind finds null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
