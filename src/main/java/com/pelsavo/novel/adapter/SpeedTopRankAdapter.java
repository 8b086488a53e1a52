/*
 * Hosts one SpeedHomeRankingView inside a vlayout section, built from the first element of the
 * data list, which is itself a list of HomeClassTypeBean. The view is created on the first bind
 * that has data and is kept in rankingView, so later binds reuse it. It is rebuilt only when it
 * reports its fragments detached or destroyed. notifyLoaded and setIcon forward to the view and do
 * nothing until it exists.
 */
package com.pelsavo.novel.adapter;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsavo.novel.R;
import com.pelsavo.novel.adapter.base.BaseDelegateAdapter;
import com.pelsavo.novel.bean.home.HomeClassTypeBean;
import com.pelsavo.novel.customview.SpeedHomeRankingView;

import core.base.lib.util.LogUtils;

import java.util.ArrayList;

public class SpeedTopRankAdapter extends BaseDelegateAdapter<ArrayList<HomeClassTypeBean>> {

    public Fragment fragment;
    public SpeedHomeRankingView rankingView;


    public SpeedTopRankAdapter(Fragment parent, Context context, LayoutHelper layoutHelper, int mLayoutId, ArrayList<ArrayList<HomeClassTypeBean>> data, int viewType) {
        super(context, layoutHelper, mLayoutId, data, viewType);
        this.fragment = parent;
    }

    /**
     * Passes a loaded position on to the ranking view; calls made before the first bind are
     * dropped.
     */
    public void notifyLoaded(int pos) {
        if (rankingView != null) {
            rankingView.onLoaded(pos);
        }
    }

    public void setIcon() {
        if (rankingView != null) {
            rankingView.setIcon();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Rebuild the ranking view when its fragments were detached or destroyed
        if (rankingView != null && rankingView.isFragmentsDetachedOrDestroyed()) {
            LogUtils.e("fragment======rank重新添加vp");

            // Empties the container first, so the old ranking view is removed before the new one
            // is added.
            FrameLayout view_rank_content_vlayout = holder.getView(R.id.view_rank_content_vlayout);
            view_rank_content_vlayout.removeAllViews();
            rankingView = new SpeedHomeRankingView(mContext, fragment);
            rankingView.setData(list.get(0));
            view_rank_content_vlayout.addView(rankingView);
        }
        // Runs after the rebuild check, which leaves rankingView non-null, so one bind never
        // builds twice. With an empty list nothing is added and rankingView stays null.
        if (list.size() > 0 && rankingView == null) {
            FrameLayout view_rank_content_vlayout = holder.getView(R.id.view_rank_content_vlayout);
            view_rank_content_vlayout.removeAllViews();
            rankingView = new SpeedHomeRankingView(mContext, fragment);
            rankingView.setData(list.get(0));
            view_rank_content_vlayout.addView(rankingView);
        }
    }
}
