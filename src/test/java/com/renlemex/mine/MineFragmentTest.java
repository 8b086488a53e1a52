/*
 * Robolectric tests of MineFragment, opened through MinePage against a StubServer that runs once
 * for the whole class. The test object itself can subscribe to EventBus and keeps each BaseEvent
 * as "key=value" in events, so tests can wait on what the fragment posts. Tests cover the guest
 * view, a stored user with coupons, loading the banner ad, and what each button does. tearDown
 * unregisters the test object and closes the fragment through MinePage.close.
 */
package com.renlemex.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.pelsavo.novel.http.AwaitMain;
import com.pelsavo.novel.http.BaseRequestParams;
import com.renlemex.ad.QqjAdSdk;
import com.renlemex.ad.sm.view.SmBannerItemView;
import com.renlemex.common.QqjInitInfoHelper;
import com.renlemex.common.UserInfoHelper;
import com.renlemex.common.bean.UserInfoBean;
import com.renlemex.common.utils.AppReadFiled;
import com.renlemex.mine.adapter.QqjMineButtonItemAdapter;
import com.renlemex.mine.ui.activity.QqjMineSetActivity;
import com.renlemex.mine.ui.fragment.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.lib.common.event.BaseEvent;
import app.lib.mine.dialog.RedEnvelopesDialog;
import lib.qqj.common.util.DisplayHelper;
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

    /**
     * Building "key=value" means a post with no value shows up as, for example,
     * "select_sex_type=null".
     */
    @Subscribe
    public void onEvent(BaseEvent event) {
        events.add(event.key + "=" + event.value);
    }

    @After
    public void tearDown() {
        // EventBus.getDefault is one shared bus, so without this, earlier test objects would keep
        // receiving events in later tests.
        EventBus.getDefault().unregister(this);
        // fragment stays null if a test fails before the page is opened.
        if (fragment != null) {
            MinePage.close(fragment);
        }
    }

    @Test
    public void guestSeesDefaultsAndTheNoticeDot() {
        MinePage.fetchInitInfo();
        // Registers before open so events posted while the page opens are also caught.
        EventBus.getDefault().register(this);
        fragment = MinePage.open();
        assertEquals("游客", fragment.tvName.getText().toString());
        // The expected text has two trailing spaces and must match exactly.
        assertEquals("点击登录  ", fragment.tvLogin.getText().toString());
        assertEquals(View.VISIBLE, fragment.qqjMineVipView.getVisibility());
        assertEquals(View.VISIBLE, fragment.qqjMinePriceView.getVisibility());
        assertEquals(3, fragment.gameRecyclerView.getAdapter().getItemCount());

        // 我的页面显示时 MainActivity 发 mine_refresh_ad：问消息数，有消息时 "消息" 上有小红点并告诉首页
        EventBus.getDefault().post(new BaseEvent("mine_refresh_ad"));
        AwaitMain.until(() -> events.contains("mine_is_show_mine_red=true"));
        // Row 0 is "消息" because MinePage.start lists itemNames in that order.
        View row = fragment.mSetRecycleView.getChildAt(0);
        assertEquals("消息", ((TextView) row.findViewById(R.id.tv_qqj_mine_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_qqj_mine_red_spot).getVisibility());
        // 提示文字在提示的位置上
        fragment.buttonList.get(0).setMsg("去看看");
        // Builds and binds a holder directly, so the check does not wait on a RecyclerView layout
        // pass; setMsg must come before the bind.
        QqjMineButtonItemAdapter.ComListViewHolder holder = fragment.adapter.createViewHolder(fragment.mSetRecycleView, 0);
        fragment.adapter.onBindViewHolder(holder, 0);
        assertEquals("去看看", ((TextView) holder.itemView.findViewById(R.id.tv_qqj_mine_msg)).getText().toString());
        // With a message set, the des text is empty.
        assertEquals("", ((TextView) holder.itemView.findViewById(R.id.tv_qqj_mine_des)).getText().toString());

        fragment.tvLogin.performClick();
        // The click is checked through the "novel" log line that names the login route.
        assertTrue(ShadowLog.getLogsForTag("novel").stream().anyMatch(l -> l.msg.contains("/qqjlogin/login")));

        // 存着昵称但未登录：显示昵称
        UserInfoHelper.getInstance().saveInfoObj(fragment.getContext(),
                new Gson().fromJson("{\"nick_name\":\"访客甲\"}", UserInfoBean.class));
        fragment.onResume();
        assertEquals("访客甲", fragment.tvName.getText().toString());
    }

    @Test
    public void storedUserGetsInfoCouponsAndPages() {
        // Order matters: init info, then the stored user 10002, then the dongyixtag flag the
        // coupon check needs, then register, then open.
        MinePage.fetchInitInfo();
        MinePage.login("10002", "tk-10002-c3");
        Context context = RuntimeEnvironment.getApplication();
        AppReadFiled.getInstance().saveInt(context, "dongyixtag", 1);
        EventBus.getDefault().register(this);
        fragment = MinePage.open();

        // 新券：红包弹窗；检查的时间按用户记下
        AwaitMain.until(() -> ShadowDialog.getLatestDialog() instanceof RedEnvelopesDialog);
        // The check time is stored under a key made of the uid followed by "postchectcoun".
        assertTrue(AppReadFiled.getInstance().getLong(context, "10002postchectcoun") > 0);
        AwaitMain.until(() -> "夜读人".equals(fragment.tvName.getText().toString()));
        assertEquals("编辑资料  ", fragment.tvLogin.getText().toString());
        assertEquals(R.mipmap.qqj_mine_ic_ordinary, shadowOf(fragment.ivType.getDrawable()).getCreatedFromResId());
        // The user type from the server, 1, is written back into the saved user info; it matches
        // the ordinary icon.
        assertEquals(1, UserInfoHelper.getInstance().getInfoBean(context).getType());

        // 可发券时发一次，清掉标记，发到的券开始倒计时
        AppReadFiled.getInstance().saveString(context, "giveCoupontag", "1");
        fragment.onResume();
        assertEquals("", AppReadFiled.getInstance().getString(context, "giveCoupontag"));
        TextView time = fragment.qqjMineVipView.findViewById(R.id.qqj_mine_vip_tv_time);
        // The countdown text starts with "体验券 23:", so the coupon shows less than 24 hours left.
        AwaitMain.until(() -> time.getText().toString().startsWith("体验券 23:"));
        // The value of the give event is a JSON object string.
        assertTrue(events.stream().anyMatch(e -> e.startsWith("mine_give_coupon_dialog={")));

        FragmentActivity activity = fragment.getActivity();
        // loginLay opens QqjMineSetActivity; the VIP view opens page 5 and the price view opens
        // page 8.
        fragment.loginLay.performClick();
        assertEquals(QqjMineSetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        fragment.qqjMineVipView.performClick();
        assertEquals(5, shadowOf(activity).getNextStartedActivity().getIntExtra("page", 0));
        fragment.qqjMinePriceView.performClick();
        assertEquals(8, shadowOf(activity).getNextStartedActivity().getIntExtra("page", 0));

        // 页面销毁时倒计时停止
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertNull(fragment.mTimer);
    }

    @Test
    public void refreshAdLoadsTheBannerOnce() {
        // The ad SDK is set up with the shared params; no subscriber is registered yet, so the
        // first refresh is the one that loads the ad.
        QqjAdSdk.init(RuntimeEnvironment.getApplication(), BaseRequestParams.getInitAdMap());
        fragment = MinePage.open();
        EventBus.getDefault().post(new BaseEvent("mine_refresh_ad"));
        AwaitMain.until(() -> fragment.adLay.getChildCount() == 1);
        SmBannerItemView banner = (SmBannerItemView) fragment.adLay.getChildAt(0);
        // The banner image is as wide as the display and one sixth as tall: 1080 px gives 180.
        int width = (int) DisplayHelper.getInstance(fragment.getContext()).displayMetricsWidth;
        assertEquals(width, banner.ivBg.getLayoutParams().width);
        assertEquals(width / 6, banner.ivBg.getLayoutParams().height);

        // Registering now means a non-empty events list proves the second refresh was delivered;
        // the 500 ms idle then gives any second load time to run.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new BaseEvent("mine_refresh_ad"));
        AwaitMain.until(() -> !events.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, fragment.adLay.getChildCount());
        // Still one child, and the same banner instance, so the second refresh did not load the ad
        // again.
        assertSame(banner, fragment.adLay.getChildAt(0));
    }

    @Test
    public void buttonsChooseTheChannelOrLogTheirRoute() {
        EventBus.getDefault().register(this);
        fragment = MinePage.open();
        // Row 2, "偏好设置", opens a dialog with two choices; the looper is idled so pending
        // main-thread work runs before the item click.
        fragment.mSetRecycleView.getChildAt(2).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, dialog.getListView().getCount());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(dialog).clickOnItem(1);
        // Choosing item 1 stores preference 1, posts select_sex_type with no value and dismisses
        // the dialog.
        assertEquals(1, QqjInitInfoHelper.getInstance().getPreference(fragment.getContext()));
        assertTrue(events.contains("select_sex_type=null"));
        assertFalse(dialog.isShowing());

        // Row 1 and the first game item each lead to a route with no page, which is checked
        // through the "novel" log.
        fragment.mSetRecycleView.getChildAt(1).performClick();
        fragment.gameRecyclerView.getChildAt(0).performClick();
        List<String> logs = ShadowLog.getLogsForTag("novel").stream().map(l -> l.msg).collect(Collectors.toList());
        assertTrue(logs.contains("route has no page: /qqjmine/意见反馈"));
        // 福利和游戏开关都关：顶部只剩 "阅读记录"
        assertEquals(1, fragment.topList.size());
        assertTrue(logs.contains("route has no page: /qqjmine/阅读记录"));
    }
}
