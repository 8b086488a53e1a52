/*
 * Robolectric tests of MainActivity against StubServer, which is started once for the class. Each
 * test registers itself on the default EventBus so that onPosted records every event, then builds
 * a fresh activity; tearDown unregisters and then destroys it. The first test walks through the
 * first-start agreement dialog. The others agree first and then drive the bottom tabs and the
 * ranking header avatar, checking which fragment is visible and which events were posted.
 */
package com.pelsavo.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.renlemex.common.QqjInitInfoHelper;
import com.renlemex.common.widget.dialog.AgreementDialog;
import com.renlemex.common.widget.dialog.AgreementTipDialog;
import com.renlemex.mine.ui.fragment.MineFragment;
import com.pelsavo.novel.ui.home.fragment.HomeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.lib.common.event.BaseEvent;
import shared.novel.app.event.MainTabEvent;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Holds every event seen through onPosted, in posting order. JUnit creates a new instance for
     * each test, so each test starts with an empty list.
     */
    private final List<Object> posted = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * With EventBus's default event inheritance, a parameter of type Object matches every posted
     * event.
     */
    @Subscribe
    public void onPosted(Object event) {
        posted.add(event);
    }

    @Before
    public void setUp() {
        // Registering before setup means events posted while the activity starts are recorded as
        // well.
        EventBus.getDefault().register(this);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        controller.destroy();
    }

    /**
     * Checks the condition up to 400 times, each time advancing the main looper 50 ms and sleeping
     * 10 ms so that background answers can arrive. That allows at most 20 s of looper time, after
     * which the condition must hold or the test fails.
     */
    private void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns the first visible HomeFragment or MineFragment, or null if neither is visible; any
     * other fragment is ignored.
     */
    private Fragment shown() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden() && (f instanceof HomeFragment || f instanceof MineFragment)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Assumes the agreement dialog is the latest dialog shown; idling afterwards lets the click's
     * posted work finish.
     */
    private void agree() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.agreem_dialog_tongyi_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstStartShowsTheAgreementAndAgreeingReachesTheHomePage() throws Exception {
        // The density is compared as the display density truncated to an int.
        assertEquals((int) activity.getResources().getDisplayMetrics().density, MainActivity.density);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());

        // Declining opens the tip dialog, and acknowledging the tip brings the agreement back
        // while the first-start flag stays set.
        dialog.findViewById(R.id.agreem_dialog_no_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip instanceof AgreementTipDialog && tip.isShowing());
        ((AgreementTipDialog) tip).callBack.onKnow();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        assertTrue(QqjInitInfoHelper.isFirstStartApp(activity));

        agree();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(QqjInitInfoHelper.isFirstStartApp(activity));
        assertTrue(shown() instanceof HomeFragment);

        // the next start goes straight to the home page
        controller.destroy();
        // If the dialog count after the restart equals this count, no agreement dialog appeared on
        // the second start.
        int dialogs = ShadowDialog.getShownDialogs().size();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertTrue(shown() instanceof HomeFragment);
    }

    @Test
    public void mineTabShowsMineLoadsItsBannerAndHomeAgainScrollsToTop() throws Exception {
        // Agreeing first gets past the first-start dialog so the tabs can be used.
        agree();
        // Clicking home while home is already shown posts exactly one MainTabEvent of type 3.
        activity.findViewById(R.id.main_tab_home).performClick();
        assertEquals(1, posted.stream().filter(e -> e instanceof MainTabEvent && ((MainTabEvent) e).getType() == 3).count());

        activity.findViewById(R.id.main_tab_mine).performClick();
        assertTrue(shown() instanceof MineFragment);
        assertTrue(activity.findViewById(R.id.main_tab_mine).isSelected());
        // Switching to mine posts one mine_refresh_ad event; waitFor then pumps the looper until
        // the fragment's adLay has a child.
        assertEquals(1, posted.stream().filter(e -> e instanceof BaseEvent && "mine_refresh_ad".equals(((BaseEvent) e).key)).count());
        MineFragment mine = (MineFragment) shown();
        waitFor(() -> mine.adLay.getChildCount() > 0);

        View red = activity.findViewById(R.id.main_mine_red);
        // Each assertion follows its post directly, so it relies on delivery having finished by
        // the time post returns.
        EventBus.getDefault().post(new BaseEvent("mine_is_show_mine_red", "true"));
        assertEquals(View.VISIBLE, red.getVisibility());
        EventBus.getDefault().post(new BaseEvent("mine_is_show_mine_red", "false"));
        assertEquals(View.GONE, red.getVisibility());

        activity.findViewById(R.id.main_tab_home).performClick();
        assertTrue(shown() instanceof HomeFragment);
        // The count is still one, because going back to home from mine posts no MainTabEvent.
        assertEquals(1, posted.stream().filter(e -> e instanceof MainTabEvent).count());
    }

    @Test
    public void theAvatarOnTheHomeRankingHeaderSwitchesToMine() throws Exception {
        agree();
        // Pumps the looper until the ranking header's avatar view is in the hierarchy.
        waitFor(() -> activity.findViewById(R.id.iv_icon_home_rank_speed) != null);
        Fragment home = shown();
        activity.findViewById(R.id.iv_icon_home_rank_speed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(home, shown());
        assertTrue(shown() instanceof MineFragment);
    }
}
