/*
 * Thread whose only job is to hide the fragment's loadingView2. The hide is posted to the view, so
 * the visibility change runs on the UI thread whichever thread run executes on.
 */
package app.novel.common.ui.home.ranking.list;

import android.view.View;

import com.pelsavo.novel.ui.home.fragment.ranking.HomeRankingListFragment;

/**
 * 在主线程隐藏排行榜的加载图
 */
public class RankingLoadThread extends Thread {
    public HomeRankingListFragment fragment;

    public RankingLoadThread(HomeRankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final View loadingView = fragment.loadingView2;
        // A null view means there is nothing to hide yet.
        if (loadingView != null) {
            loadingView.post(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.GONE);
                }
            });
        }
    }
}
