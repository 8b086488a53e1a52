/*
 * Routes taps on MineFragment's button items by the item's display name. The preference item opens
 * a single-choice channel dialog; any other name becomes a route through MineConfigHelper.
 */
package app.lib.mine.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.renlemex.common.QqjInitInfoHelper;
import com.renlemex.common.RouteHelper;
import com.renlemex.mine.R;
import com.renlemex.mine.interfaces.OnItemClickListener;
import com.renlemex.mine.ui.fragment.MineFragment;

import org.greenrobot.eventbus.EventBus;

import app.lib.common.event.BaseEvent;
import app.lib.mine.utils.MineConfigHelper;

/**
 * 我的页面按钮条目的点击："偏好设置" 选择频道，其余条目跳到各自的路由
 */
public class ButtonItemClickListener implements OnItemClickListener {
    private final MineFragment fragment;

    public ButtonItemClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // position indexes fragment.buttonList, so that list must match what the adapter shows at
        // tap time.
        String name = fragment.buttonList.get(position).getName();
        if (!"偏好设置".equals(name)) {
            RouteHelper.jumpPage(MineConfigHelper.getRoute(name));
            return;
        }
        // 选中的频道序号存为偏好，首页收到 select_sex_type 后按新频道重新加载
        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(name)
                .setSingleChoiceItems(R.array.qqj_mine_channels,
                        QqjInitInfoHelper.getInstance().getPreference(fragment.getActivity()),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is an index into qqj_mine_channels, and the same stored
                                // value is passed back as the checked item the next time the
                                // dialog opens, so it must stay within that array's range.
                                QqjInitInfoHelper.getInstance().setPreference(fragment.getActivity(), which);
                                // Posted after the preference is saved, so a subscriber that reads
                                // it gets the new channel.
                                EventBus.getDefault().post(new BaseEvent("select_sex_type"));
                                dialog.dismiss();
                            }
                        })
                .show();
    }
}
