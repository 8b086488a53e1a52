package com.renlemex.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelsavo.novel.http.AwaitMain;
import com.renlemex.common.UserInfoHelper;
import com.renlemex.common.bean.UserInfoBean;
import com.renlemex.mine.ui.fragment.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.lib.common.event.BaseEvent;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private final List<String> events = new ArrayList<>();
    private MineFragment fragment;

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Subscribe
    public void onEvent(BaseEvent event) {
        events.add(event.key + "=" + event.value);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (fragment != null) {
            MinePage.close(fragment);
        }
    }

    @Test
    public void guestSeesDefaultsAndTheNoticeDot() {
        MinePage.fetchInitInfo();
        EventBus.getDefault().register(this);
        fragment = MinePage.open();
        assertEquals("游客", fragment.tvName.getText().toString());
        assertEquals("点击登录  ", fragment.tvLogin.getText().toString());
        assertEquals(View.VISIBLE, fragment.qqjMineVipView.getVisibility());
        assertEquals(View.VISIBLE, fragment.qqjMinePriceView.getVisibility());
        assertEquals(3, fragment.gameRecyclerView.getAdapter().getItemCount());
        assertEquals(3, fragment.mSetRecycleView.getAdapter().getItemCount());

        // 我的页面显示时 MainActivity 发 mine_refresh_ad：问消息数，有消息时 "消息" 上有小红点并告诉首页
        EventBus.getDefault().post(new BaseEvent("mine_refresh_ad"));
        AwaitMain.until(() -> events.contains("mine_is_show_mine_red=true"));
        View row = fragment.mSetRecycleView.getChildAt(0);
        assertEquals("消息", ((TextView) row.findViewById(R.id.tv_qqj_mine_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_qqj_mine_red_spot).getVisibility());

        fragment.tvLogin.performClick();
        assertTrue(ShadowLog.getLogsForTag("novel").stream().anyMatch(l -> l.msg.contains("/qqjlogin/login")));

        // 存着昵称但未登录：显示昵称
        UserInfoHelper.getInstance().saveInfoObj(fragment.getContext(),
                new Gson().fromJson("{\"nick_name\":\"访客甲\"}", UserInfoBean.class));
        fragment.onResume();
        assertEquals("访客甲", fragment.tvName.getText().toString());
    }
}
