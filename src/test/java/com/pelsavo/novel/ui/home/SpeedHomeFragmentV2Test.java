/*
 * Exercises SpeedHomeFragmentV2 for the feed blocks, paging, refresh, opening a book, the welfare
 * button, the scroll flag and failure handling. Each test starts from feed, which hosts channel 0
 * and waits for its first answers. Books are removed from and restored to StubServer data to force
 * failed loads. Adapters are bound directly through bind to read the views of a single block.
 */
package com.pelsavo.novel.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.pelsavo.novel.R;
import com.pelsavo.novel.adapter.base.BaseDelegateAdapter;
import com.pelsavo.novel.ui.book.ReadActivity;
import com.renlemex.common.QqjInitInfoHelper;

import org.junit.Test;

import app.lib.common.event.BaseEvent;
import app.lib.mine.utils.MineConfigHelper;
import shared.novel.app.event.home.VpHeightEvent;
import stubserver.StubServer;

public class SpeedHomeFragmentV2Test extends HomeTestBase {
    /**
     * Ready means the first page of three books and one home type group have both arrived.
     */
    private SpeedHomeFragmentV2 feed() throws Exception {
        final SpeedHomeFragmentV2 f = host(SpeedHomeFragmentV2.newInstance(0, "男生"));
        waitFor(() -> f.books.size() == 3 && f.homeTypeGroups.size() == 1);
        return f;
    }

    /**
     * Creates and binds a holder straight from the block's adapter, skipping RecyclerView layout;
     * block is an index into f.adapters.
     */
    private BaseViewHolder bind(SpeedHomeFragmentV2 f, int block, int position) {
        BaseDelegateAdapter adapter = (BaseDelegateAdapter) f.adapters.get(block);
        BaseViewHolder holder = adapter.onCreateViewHolder(f.recyclerView, adapter.viewType);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void feedShowsItsBlocksAndPagesThroughTheChannelsBooks() throws Exception {
        final SpeedHomeFragmentV2 f = feed();
        // The feed is expected to be built from five delegate adapters, with block 2 carrying the
        // section title.
        assertEquals(5, f.adapters.size());
        assertEquals("热门推荐", ((TextView) bind(f, 2, 0).getView(R.id.home_v2_title_tv)).getText().toString());
        assertEquals(3, ((GridLayoutHelper) f.selectedAdapter.onCreateLayoutHelper()).getSpanCount());

        // Loading more asks for page 2: books go from 3 to 6 and pageIndex to 2.
        f.refreshLayout.autoLoadMore();
        waitFor(() -> f.books.size() == 6);
        assertEquals(2, f.pageIndex);
        assertEquals(1, f.loadingAdapter.state);
        // settle lets the page-2 request finish, so autoLoadMore can start a new load and return
        // true.
        settle();
        // A third load is expected to move the footer's state from 1 to 2.
        assertTrue(f.refreshLayout.autoLoadMore());
        waitFor(() -> f.loadingAdapter.state == 2);

        settle();
        // Refresh resets paging: pageIndex returns to 1 and the list back to the first three
        // books.
        assertTrue(f.refreshLayout.autoRefresh());
        waitFor(() -> f.pageIndex == 1 && f.books.size() == 3);

        // 点一本书在阅读页打开它
        bind(f, 3, 1).itemView.performClick();
        // Position 1 of block 3 is expected to open the reader with book id "102".
        assertEquals("102", shadowOf(activity).getNextStartedActivity().getStringExtra(ReadActivity.BOOK_ID));
    }

    @Test
    public void welfareButtonAndTheScrollMarkFollowTheirSwitches() throws Exception {
        // This first feed is built before the welfare switch is fetched, so its button is expected
        // to be hidden.
        assertEquals(View.GONE, feed().findViewById(R.id.iv_welfare_home).getVisibility());
        // Once the fetched switch is on, a newly built feed shows the button, so visibility is
        // read when the fragment is created.
        QqjInitInfoHelper.getInstance().fetchInitInfo(context, null);
        waitFor(() -> QqjInitInfoHelper.isOpenWelfare(context));
        final SpeedHomeFragmentV2 f = feed();
        assertEquals(View.VISIBLE, f.findViewById(R.id.iv_welfare_home).getVisibility());

        // Two scrolls of 40 px each are expected to set the scroll flag and post the
        // "mine_have_scroll_home" event only once.
        f.recyclerView.scrollBy(0, 40);
        f.recyclerView.scrollBy(0, 40);
        assertTrue(MineConfigHelper.isScrollHome(context));
        assertEquals(1, posted(e -> e instanceof BaseEvent && "mine_have_scroll_home".equals(((BaseEvent) e).key)));
    }

    @Test
    public void aFailedPageStepsBackAndAFailedStartShowsRetry() throws Exception {
        final SpeedHomeFragmentV2 f = feed();
        // With "books" removed, the page-2 load fails: one VpHeightEvent of type 3 is posted,
        // pageIndex steps back to 1 and the three books stay.
        JsonElement books = StubServer.data().remove("books");
        f.refreshLayout.autoLoadMore();
        waitFor(() -> posted(e -> e instanceof VpHeightEvent && ((VpHeightEvent) e).type == 3) == 1);
        assertEquals(1, f.pageIndex);
        assertEquals(3, f.books.size());

        // Channel 1 is loaded while books are still missing, so its first load fails and the retry
        // view appears; retry succeeds after the data is restored.
        final SpeedHomeFragmentV2 g = host(SpeedHomeFragmentV2.newInstance(1, "女生"));
        waitFor(() -> g.errorView != null);
        StubServer.data().add("books", books);
        g.errorView.performClick();
        waitFor(() -> g.books.size() == 3);
    }
}
