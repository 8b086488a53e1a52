/*
 * Exercises SpeedRankFragment both inside the ranking header of the home feed and hosted on its
 * own. Within the feed it checks the pages, the stored book list, the page height, the icon event
 * and exposure reports: they are recorded by StubServer under "home_events" and driven by
 * ScrollStateEvent and HomeRefreshEvent. Hosted alone, it checks a stored list shown before the
 * answer, an empty answer and a failing address.
 */
package com.pelsavo.novel.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pelsavo.novel.R;
import com.pelsavo.novel.customview.SpeedHomeRankingView;
import com.renlemex.common.utils.AppReadFiled;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import lib.common.base.event.OpenMineEvent;
import shared.novel.app.event.HomeRefreshEvent;
import shared.novel.app.event.home.ScrollStateEvent;
import stubserver.StubServer;

public class SpeedRankFragmentTest extends HomeTestBase {
    /**
     * Counts the rows the page's RecyclerView adapter currently offers.
     */
    private int shown(SpeedRankFragment f) {
        return ((RecyclerView) f.findViewById(R.id.recylerview_home_rank)).getAdapter().getItemCount();
    }

    /**
     * StubServer collects exposure reports in a "home_events" array; an absent key counts as zero.
     */
    private int exposures() {
        return StubServer.data().has("home_events") ? StubServer.data().getAsJsonArray("home_events").size() : 0;
    }

    @Test
    public void rankingHeaderShowsTheHomeTypesAsPagesOfBooks() throws Exception {
        final SpeedHomeFragmentV2 feed = host(SpeedHomeFragmentV2.newInstance(0, "男生"));
        waitFor(() -> feed.rankAdapter != null && feed.rankAdapter.rankingView != null);
        final SpeedHomeRankingView header = feed.rankAdapter.rankingView;
        // One page fragment per home type is expected: three pages, with tab 1 titled from the
        // second type.
        assertEquals(3, header.fragments.size());
        assertEquals("都市", header.mTabLayout_1.tabs.get(1).getText().toString());
        final SpeedRankFragment first = (SpeedRankFragment) header.fragments.get(0);
        // The page must be attached and show the two answered books before its stored list and
        // height are checked.
        waitFor(() -> first.isAdded() && shown(first) == 2);
        // 第 0 页存下书单，页面高度在第一次加载后设置
        assertTrue(AppReadFiled.getInstance().getString(context, "homeclasslist0").contains("星河剑主"));
        waitFor(() -> header.isSetHeight && header.vp.getLayoutParams().height > 0);

        // Clicking the header icon is expected to post exactly one OpenMineEvent.
        header.icon.performClick();
        assertEquals(1, posted(e -> e instanceof OpenMineEvent));

        // 刷新让各页重新加载并上报；停止滚动时已报过的书不再上报
        waitFor(() -> exposures() >= 1);
        // settle lets every report from the loads already made arrive, so before is a stable
        // baseline.
        settle();
        final int before = exposures();
        // Scroll state 1 must not add reports, because the visible books were already reported.
        EventBus.getDefault().post(new ScrollStateEvent(1));
        settle();
        assertEquals(before, exposures());
        // A refresh reloads the pages, which report again and raise the count above the baseline.
        EventBus.getDefault().post(new HomeRefreshEvent(1));
        waitFor(() -> exposures() > before);
    }

    @Test
    public void storedBooksShowFirstAndEmptyOrFailedAnswersShowTheirPanels() throws Exception {
        // The "rank/none" address is expected to fail and show the network error view.
        final SpeedRankFragment failed = host(SpeedRankFragment.newInstance("rank/none", 2, 0));
        waitFor(() -> failed.netWorkErrorView.getVisibility() == View.VISIBLE);

        // The list stored under "homeclasslist0" is shown synchronously on hosting (one book),
        // then replaced by the two answered books.
        AppReadFiled.getInstance().saveString(context, "homeclasslist0", "[{\"id\":\"105\",\"name\":\"雾港旧案\"}]");
        final SpeedRankFragment cached = host(SpeedRankFragment.newInstance("rank/c11", 0, 0));
        assertEquals(1, shown(cached));
        waitFor(() -> shown(cached) == 2);

        // Swapping in an empty array makes the answer empty, so the no-data panel appears; the
        // original books are put back afterwards.
        JsonElement books = StubServer.data().remove("books");
        StubServer.data().add("books", new JsonArray());
        final SpeedRankFragment empty = host(SpeedRankFragment.newInstance("rank/c12", 1, 0));
        waitFor(() -> empty.noDataView != null);
        assertEquals("暂无数据", ((TextView) empty.noDataView).getText().toString());
        StubServer.data().add("books", books);

        // A page that already shows books keeps its error view hidden when showError is called.
        cached.showError("x");
        assertEquals(View.GONE, cached.netWorkErrorView.getVisibility());
    }
}
