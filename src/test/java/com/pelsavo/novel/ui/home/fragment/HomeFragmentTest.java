/*
 * Exercises HomeFragment across several behaviours. It fills its pager from channels stored under
 * "homechannel", or from the server when the stored list is empty. It sets the start tab from the
 * stored preference and enlarges the selected tab's title. It also uploads the push id when the
 * last upload is old, and handles PushEvent tab switches and a retry after a failed channel load.
 * The helpers pages and sp read the pager size and a tab's title size in sp.
 */
package com.pelsavo.novel.ui.home.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pelsavo.novel.adapter.base.ComTabPagerAdapter;
import com.pelsavo.novel.pagereader.utils.SharedPreUtils;
import com.pelsavo.novel.ui.home.HomeTestBase;
import com.pelsavo.novel.ui.home.SpeedHomeFragmentV2;
import com.renlemex.common.QqjInitInfoHelper;
import com.renlemex.common.utils.AppReadFiled;
import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import core.app.main.event.PushEvent;
import stubserver.StubServer;

public class HomeFragmentTest extends HomeTestBase {
    /**
     * Three stored channels in the shape the fragment reads: objects with a "val" field.
     */
    private static final String THREE = "[{\"val\":\"推荐\"},{\"val\":\"男生\"},{\"val\":\"女生\"}]";
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86 400 000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Zero before the pager has an adapter, so tests can wait for the page count to appear.
     */
    private int pages(HomeFragment f) {
        return f.viewPager.getAdapter() == null ? 0 : f.viewPager.getAdapter().getCount();
    }

    /**
     * Converts the title's pixel size back to sp by dividing by scaledDensity; the selected tab is
     * expected at 21 sp and the others at 17 sp.
     */
    private float sp(HomeFragment f, int tab) {
        return f.mTabLayout_1.getTitleView(tab).getTextSize() / context.getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void storedChannelsFillThePagerAndTheServerListIsKept() throws Exception {
        // With three stored channels and preference 1, the pager opens with three pages on index
        // 1; index 2 is a SpeedHomeFragmentV2.
        AppReadFiled.getInstance().saveString(context, "homechannel", THREE);
        QqjInitInfoHelper.getInstance().setPreference(context, 1);
        final HomeFragment f = host(new HomeFragment());
        waitFor(() -> pages(f) == 3);
        assertTrue(((ComTabPagerAdapter) f.viewPager.getAdapter()).getItem(2) instanceof SpeedHomeFragmentV2);
        assertEquals(1, f.viewPager.getCurrentItem());
        assertEquals(21f, sp(f, 1), 0.01);
        assertEquals(17f, sp(f, 0), 0.01);
        // 服务的频道存起来留给下次启动，已有的页不变
        waitFor(() -> AppReadFiled.getInstance().getString(context, "homechannel").equals("[{\"val\":\"男生\"},{\"val\":\"女生\"}]"));
        // The server's two-channel list is saved for the next start, but the pages already built
        // stay at three.
        assertEquals(3, pages(f));
        settle();
        assertEquals(android.view.View.GONE, f.loadtxtView.getVisibility());
        // Selecting tab 2 moves the 21 sp title size to that tab.
        f.viewPager.setCurrentItem(2);
        assertEquals(21f, sp(f, 2), 0.01);

        f.searchIv.performClick();
        // The search button is expected to start an activity with the int extra "page" set to 1.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("page", 0));
    }

    @Test
    public void emptyStoredChannelsOrAStartTabPastThePagesStillOpen() throws Exception {
        // An empty stored list gives no pages, so the server's two channels are used, with tab 0
        // selected and enlarged.
        AppReadFiled.getInstance().saveString(context, "homechannel", "[]");
        final HomeFragment empty = host(new HomeFragment());
        waitFor(() -> pages(empty) == 2);
        assertEquals(21f, sp(empty, 0), 0.01);

        AppReadFiled.getInstance().saveString(context, "homechannel", THREE);
        // Preference 5 points past the last of three pages, and the pager is expected to open on
        // the last index, 2.
        QqjInitInfoHelper.getInstance().setPreference(context, 5);
        final HomeFragment f = host(new HomeFragment());
        waitFor(() -> pages(f) == 3);
        assertEquals(2, f.viewPager.getCurrentItem());
        assertEquals(21f, sp(f, 2), 0.01);
    }

    @Test
    public void pushIdIsUploadedOnlyWhenTheLastUploadIsOver30DaysOld() throws Exception {
        // 31 days is past the 30-day limit, so the id is uploaded; success stores a newer time
        // under "registerId" and the server records one push id.
        final long old = System.currentTimeMillis() - 31 * DAY;
        SharedPreUtils.getInstance().putLong("registerId", old);
        host(new HomeFragment());
        waitFor(() -> SharedPreUtils.getInstance().getLong("registerId", 0) > old);
        assertEquals(1, StubServer.data().getAsJsonObject("push_ids").size());

        // A one-day-old upload time must stay unchanged, and no push id may reach the server.
        StubServer.data().remove("push_ids");
        long recent = System.currentTimeMillis() - DAY;
        SharedPreUtils.getInstance().putLong("registerId", recent);
        final HomeFragment f = host(new HomeFragment());
        waitFor(() -> pages(f) == 2);
        settle();
        assertEquals(recent, SharedPreUtils.getInstance().getLong("registerId", 0));
        assertFalse(StubServer.data().has("push_ids"));
    }

    @Test
    public void pushEventsNeedThreePagesAndAFailureWithNoPagesShowsRetry() throws Exception {
        // With "channels" removed and nothing stored, the first load fails and the retry view
        // appears; retry after the restore gives two pages and drops the error view.
        JsonElement channels = StubServer.data().remove("channels");
        final HomeFragment two = host(new HomeFragment());
        waitFor(() -> two.errorView != null);
        StubServer.data().add("channels", channels);
        two.errorView.performClick();
        waitFor(() -> pages(two) == 2);
        assertNull(two.errorView);
        // With only two pages, "homechanneltype1" is expected to leave the pager on index 0.
        EventBus.getDefault().post(new PushEvent("homechanneltype1"));
        assertEquals(0, two.viewPager.getCurrentItem());

        AppReadFiled.getInstance().saveString(context, "homechannel", THREE);
        // The three-page fragment switches to index 2 on "homechanneltype2", while the two-page
        // fragment stays on index 0.
        final HomeFragment three = host(new HomeFragment());
        waitFor(() -> pages(three) == 3);
        EventBus.getDefault().post(new PushEvent("homechanneltype2"));
        assertEquals(2, three.viewPager.getCurrentItem());
        assertEquals(0, two.viewPager.getCurrentItem());
    }
}
