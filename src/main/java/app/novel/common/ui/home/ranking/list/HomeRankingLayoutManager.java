/*
 * Grid layout manager that refuses vertical scrolling, so drags are left to parent views such as
 * the enclosing pager. The fragment field is only stored for callers.
 */
package app.novel.common.ui.home.ranking.list;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 排行榜一页的网格：页面在 ViewPager 中左右切换，网格本身不上下滚动
 */
public class HomeRankingLayoutManager extends GridLayoutManager {
    public Fragment fragment;

    public HomeRankingLayoutManager(Fragment fragment, Context context, int spanCount) {
        super(context, spanCount);
        this.fragment = fragment;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
