/*
 * Tests the rules around the coupon check and answers that arrive early, using StubServer.
 * pendingCoupon reads user 10002's record on the server: it stays true until a check reaches the
 * server, which turns it false. In the first test each phase opens a new page and closes it before
 * the next phase changes the stored flags.
 */
package com.renlemex.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.pelsavo.novel.http.AwaitMain;
import com.renlemex.common.utils.AppReadFiled;
import com.renlemex.mine.api.QqjCheckCouponApi;
import com.renlemex.mine.ui.fragment.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;

import app.lib.common.event.BaseEvent;
import app.lib.mine.dialog.RedEnvelopesDialog;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private MineFragment fragment;

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @After
    public void tearDown() {
        // Assumes every test has set fragment before it ends.
        MinePage.close(fragment);
    }

    /**
     * The server's pending_coupon for user 10002 is true until a check arrives, as the third
     * phase's assertFalse shows.
     */
    private boolean pendingCoupon() {
        return StubServer.data().getAsJsonObject("mine").getAsJsonObject("users").getAsJsonObject("10002")
                .get("pending_coupon").getAsBoolean();
    }

    /**
     * A fixed real-time wait of 500 ms, so a check request sent by mistake would reach the server
     * before the test asserts that nothing changed.
     */
    private static void sleep() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void couponCheckNeedsTheHomeScrollAndRunsOncePerDayPerUser() {
        MinePage.login("10002", "tk-10002-c3");
        // 没滑过首页：不检查
        fragment = MinePage.open();
        // A non-empty name means the user info has loaded, so any coupon check would already have
        // started.
        AwaitMain.until(() -> fragment.tvName.length() > 0);
        sleep();
        assertTrue(pendingCoupon());
        MinePage.close(fragment);
        // 这个用户一天内检查过：不检查
        AppReadFiled.getInstance().saveInt(context, "dongyixtag", 1);
        // 23 hours is 82,800,000 ms ago, less than a day, so the check is skipped.
        AppReadFiled.getInstance().saveLong(context, "10002postchectcoun", System.currentTimeMillis() - 23 * 3600_000L);
        fragment = MinePage.open();
        AwaitMain.until(() -> fragment.tvName.length() > 0);
        sleep();
        assertTrue(pendingCoupon());
        MinePage.close(fragment);
        // 超过 24 小时：检查，有新券弹红包
        AppReadFiled.getInstance().saveLong(context, "10002postchectcoun", System.currentTimeMillis() - 24 * 3600_000L);
        fragment = MinePage.open();
        AwaitMain.until(() -> ShadowDialog.getLatestDialog() instanceof RedEnvelopesDialog);
        assertFalse(pendingCoupon());

        // 没有新券时，有效券的到期开始倒计时，到期后停止并清空
        QqjCheckCouponApi.Data data = new QqjCheckCouponApi.Data();
        data.myCoupon = new QqjCheckCouponApi.Coupon();
        data.myCoupon.expire = String.valueOf(System.currentTimeMillis() + 1500);
        fragment.checkCouponSuccess(data);
        TextView time = fragment.qqjMineVipView.findViewById(R.id.qqj_mine_vip_tv_time);
        AwaitMain.until(() -> time.getText().toString().startsWith("体验券 00:00:0"));
        AwaitMain.until(() -> fragment.mTimer == null);
        assertEquals("", time.getText().toString());
    }

    @Test
    public void vipUserHasNoBannerAndEarlyAnswersWait() {
        MinePage.login("10001", "tk-10001-a7");
        // start without idling, so the message count can come back before the 800 ms setup. The
        // flag stored in is_has_message is then used when the buttons are built.
        fragment = MinePage.start();
        // 消息数在 800 ms 的初始化之前就回来了：记下，建按钮时用上
        AwaitMain.until(() -> AppReadFiled.getInstance().getBoolean(context, "is_has_message"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(1, fragment.buttonList.get(0).getRedSpotFlag());

        // With the VIP icon shown, a refresh does not load an ad, adds no banner and starts no
        // timer.
        AwaitMain.until(() -> shadowOf(fragment.ivType.getDrawable()).getCreatedFromResId() == R.mipmap.qqj_mine_ic_vip);
        EventBus.getDefault().post(new BaseEvent("mine_refresh_ad"));
        assertFalse(fragment.isLoadAd);
        assertEquals(0, fragment.adLay.getChildCount());
        assertNull(fragment.mTimer);
    }
}
