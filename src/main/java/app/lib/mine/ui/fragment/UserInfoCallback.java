/*
 * Listener that ignores the string it is handed and rereads the stored profile through
 * UserInfoHelper. It then fills MineFragment's avatar, nickname and price view; an error changes
 * nothing.
 */
package app.lib.mine.ui.fragment;

import android.text.TextUtils;

import com.renlemex.base.image.ImageManager;
import com.renlemex.common.UserInfoHelper;
import com.renlemex.common.bean.UserInfoBean;
import com.renlemex.common.interfaces.GetUserInfoListener;
import com.renlemex.mine.ui.fragment.MineFragment;

/**
 * 取到用户信息（已由 QqjApiHelper 存下）后刷新头像、昵称和福利条
 */
public class UserInfoCallback implements GetUserInfoListener {
    private final MineFragment fragment;

    public UserInfoCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String userInfo) {
        UserInfoBean bean = UserInfoHelper.getInstance().getInfoBean(fragment.getApplicationContext());
        // A null activity means the fragment is not attached, so no view is touched.
        if (bean == null || fragment.getActivity() == null) {
            return;
        }
        // An empty avatar keeps whatever image iv already shows.
        if (!TextUtils.isEmpty(bean.getAvatar())) {
            ImageManager.load(fragment.getActivity(), bean.getAvatar(), fragment.iv, 0, 0);
        }
        fragment.tvName.setText(bean.getNick_name());
        fragment.qqjMinePriceView.initData(bean);
    }

    @Override
    public void onError() {
    }
}
