/*
 * Sends a tap on one of MineFragment's top items to the route MineConfigHelper builds from the
 * item's name. For example, 我的福利 goes to /qqjwelfare/activity and 应用中心 goes to /qqjmine/应用中心.
 */
package app.lib.mine.ui.fragment;

import com.renlemex.common.RouteHelper;
import com.renlemex.mine.interfaces.OnItemClickListener;
import com.renlemex.mine.ui.fragment.MineFragment;

import app.lib.mine.utils.MineConfigHelper;

/**
 * 我的页面顶部条目的点击：跳到条目的路由
 */
public class TopItemClickListener implements OnItemClickListener {
    private final MineFragment fragment;

    public TopItemClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        RouteHelper.jumpPage(MineConfigHelper.getRoute(fragment.topList.get(position).getName()));
    }
}
