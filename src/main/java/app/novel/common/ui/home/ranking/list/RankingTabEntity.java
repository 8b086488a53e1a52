/*
 * Icon-only tab entry that reads its icons from the fragment's two icon lists at call time. Both
 * lists therefore need an entry at every tab index, and a change to either list shows up the next
 * time the tab is drawn.
 */
package app.novel.common.ui.home.ranking.list;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.pelsavo.novel.ui.home.fragment.ranking.HomeRankingListFragment;

/**
 * 排行榜的第 index 个tab：只有图标
 */
public class RankingTabEntity implements CustomTabEntity {
    public HomeRankingListFragment fragment;
    public int index;

    public RankingTabEntity(HomeRankingListFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public String getTabTitle() {
        return "";
    }

    @Override
    public int getTabSelectedIcon() {
        return fragment.selectedIconRes.get(index);
    }

    @Override
    public int getTabUnselectedIcon() {
        return fragment.unselectedIconRes.get(index);
    }
}
