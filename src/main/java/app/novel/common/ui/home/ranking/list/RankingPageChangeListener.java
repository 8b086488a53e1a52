/*
 * Keeps the tab strip in step with the pager: a swipe to page n selects tab n, so pages and tabs
 * must share one order. RankingTabSelectListener covers the other direction.
 */
package app.novel.common.ui.home.ranking.list;

import androidx.viewpager.widget.ViewPager;

import com.pelsavo.novel.ui.home.fragment.ranking.HomeRankingListFragment;

/**
 * 翻页时选中对应的tab
 */
public class RankingPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public HomeRankingListFragment fragment;

    public RankingPageChangeListener(HomeRankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.mLayout.setCurrentTab(position);
    }
}
