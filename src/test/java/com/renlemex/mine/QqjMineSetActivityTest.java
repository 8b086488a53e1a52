/*
 * One end-to-end test with the VIP user 10001. It opens the mine page and waits for the VIP title
 * and name from the server, then opens QqjMineSetActivity. There it taps rows with real touch
 * events and logs out with the button in the last row. Back on the mine page it checks the
 * logged-out look.
 */
package com.renlemex.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelsavo.novel.http.AwaitMain;
import com.renlemex.common.UserInfoHelper;
import com.renlemex.common.app.NewWebViewActivity;
import com.renlemex.mine.ui.activity.QqjMineSetActivity;
import com.renlemex.mine.ui.fragment.MineFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import stubserver.StubServer;


@RunWith(RobolectricTestRunner.class)
public class QqjMineSetActivityTest {

    /**
     * Builds a single MotionEvent at (1, 1), with the same down and event time, and sends it
     * straight to the view.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /** 按下时显示按压，抬起时点击 */
    private static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
        // Pressed state is checked between down and up, so the tap goes through the view's normal
        // touch handling and not performClick.
        assertTrue(view.isPressed());
        touch(view, MotionEvent.ACTION_UP);
        assertFalse(view.isPressed());
    }

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void rowsOpenTheAgreementPagesAndTheButtonLogsOut() {
        MinePage.login("10001", "tk-10001-a7");
        MineFragment mine = MinePage.open();
        TextView vip = mine.qqjMineVipView.findViewById(R.id.qqj_mine_vip_tv_title);
        AwaitMain.until(() -> "VIP会员".equals(vip.getText().toString()) && "书虫阿青".equals(mine.tvName.getText().toString()));
        QqjMineSetActivity activity = Robolectric.buildActivity(QqjMineSetActivity.class).setup().get();
        // Idles so the list is laid out before its children are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = activity.findViewById(R.id.qqj_mine_set_rv);
        // Five rows; row 1 is 用户协议, which opens page 1, and row 2 opens page 2.
        assertEquals(5, rv.getChildCount());
        assertEquals("用户协议", ((TextView) rv.getChildAt(1).findViewById(R.id.set_item_title_tv)).getText().toString());

        tap(rv.getChildAt(1));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("page", 0));
        tap(rv.getChildAt(2));
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("page", 0));
        assertFalse(activity.isFinishing());

        // The button inside row 4 logs the user out and finishes the activity.
        tap(rv.getChildAt(4).findViewById(R.id.set_btn));
        assertFalse(UserInfoHelper.getInstance().isLogin(activity));
        assertTrue(activity.isFinishing());

        // 回到我的页面：未登录的样子，存着的昵称还在，会员状态按游客问服务
        mine.onResume();
        assertEquals("点击登录  ", mine.tvLogin.getText().toString());
        assertEquals("书虫阿青", mine.tvName.getText().toString());
        AwaitMain.until(() -> "开通VIP 免广告".equals(vip.getText().toString()));
        MinePage.close(mine);
    }
}
