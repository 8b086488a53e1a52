/*
 * Shared helpers for the mine tests. They store a user, fetch init info, and host MineFragment in
 * a new FragmentActivity with a fixed QqjMineDataBean. start returns as soon as the fragment is
 * attached. open also idles the main looper 800 ms so the fragment's delayed setup has run. close
 * unregisters the fragment from EventBus and calls logoutCoupon between uses.
 */
package com.renlemex.mine;

import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.pelsavo.novel.http.AwaitMain;
import com.renlemex.common.QqjInitInfoHelper;
import com.renlemex.common.UserInfoHelper;
import com.renlemex.common.bean.QqjMineDataBean;
import com.renlemex.common.bean.UserInfoBean;
import com.renlemex.mine.ui.fragment.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * 测试用：取初始化信息，按需存下用户，在一个页面里打开 MineFragment
 */
public class MinePage {
    /**
     * uid and token are placed into the JSON text as they are, without escaping, so they must not
     * contain quotes.
     */
    public static void login(String uid, String token) {
        UserInfoHelper.getInstance().saveInfoObj(RuntimeEnvironment.getApplication(), new Gson().fromJson(
                "{\"uid\":\"" + uid + "\",\"token\":\"" + token + "\"}", UserInfoBean.class));
    }

    public static void fetchInitInfo() {
        // No callback is passed; the wait ends once the bean read from the application has a kfqq.
        QqjInitInfoHelper.getInstance().fetchInitInfo(RuntimeEnvironment.getApplication(), null);
        AwaitMain.until(() -> QqjInitInfoHelper.getInstance().getInitInfoBean(RuntimeEnvironment.getApplication()).getKfqq() != null);
    }

    public static MineFragment open() {
        MineFragment fragment = start();
        // The 800 ms idle matches the delayed setup that start leaves undone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        return fragment;
    }

    /** 打开页面，800 ms 后的初始化还没跑 */
    public static MineFragment start() {
        // Each name array pairs index by index with its icon array, and the order sets the row
        // positions tests use: 0 消息, 1 意见反馈, 2 偏好设置.
        QqjMineDataBean bean = new QqjMineDataBean();
        bean.appNames = new String[]{"我的福利", "阅读记录", "应用中心"};
        bean.aapResIds = new int[]{R.mipmap.qqj_mine_ic_welfare, R.mipmap.qqj_mine_ic_history, R.mipmap.qqj_mine_ic_app};
        bean.itemNames = new String[]{"消息", "意见反馈", "偏好设置"};
        bean.itemResIds = new int[]{R.mipmap.qqj_mine_ic_message, R.mipmap.qqj_mine_ic_feedback, R.mipmap.qqj_mine_ic_preference};
        Bundle args = new Bundle();
        args.putParcelable("bean", bean);
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow makes sure the fragment's view exists when start returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    public static void close(MineFragment fragment) {
        EventBus.getDefault().unregister(fragment);
        fragment.logoutCoupon();
    }
}
