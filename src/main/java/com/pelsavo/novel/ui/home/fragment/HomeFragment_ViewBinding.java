/*
 * Links four HomeFragment fields (the view pager, the tab strip, the search icon and the loading
 * text) to views in the given root by id, and nulls them all on unbind. Calling unbind a second
 * time throws.
 */
package com.pelsavo.novel.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelsavo.novel.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the root or the view has another type, so a
    // layout change shows up at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.home_vp, "field 'viewPager'", ViewPager.class);
    target.mTabLayout_1 = Utils.findRequiredViewAsType(source, R.id.home_tab_layout_1, "field 'mTabLayout_1'", SlidingTabLayout.class);
    target.searchIv = Utils.findRequiredViewAsType(source, R.id.home_search_iv, "field 'searchIv'", ImageView.class);
    target.loadtxtView = Utils.findRequiredViewAsType(source, R.id.loading_txt, "field 'loadtxtView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // unbind may run only once per binding; the target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.mTabLayout_1 = null;
    target.searchIv = null;
    target.loadtxtView = null;
  }
}
