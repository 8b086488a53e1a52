/*
 * Moves the ViewPager to the tapped tab's position, and reselecting the current tab does nothing.
 * RankingPageChangeListener syncs the tabs back when the pager moves.
 */
package app.novel.common.ui.home.ranking.list;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.pelsavo.novel.ui.home.fragment.ranking.HomeRankingListFragment;

/**
 * 点击tab时切换到对应的页
 */
public class RankingTabSelectListener implements OnTabSelectListener {
    public HomeRankingListFragment fragment;

    public RankingTabSelectListener(HomeRankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelect(int position) {
        fragment.vp.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {
    }
}
