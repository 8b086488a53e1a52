package com.pelsavo.novel.ui.home.fragment.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pelsavo.novel.R;
import com.pelsavo.novel.adapter.book.BookListItemAdapter;
import com.pelsavo.novel.ui.book.ReadActivity;
import com.pelsavo.novel.ui.home.HomeTestBase;
import com.renlemex.common.utils.AppReadFiled;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.ArrayList;

import app.novel.common.event.RankingUpdateEvent;

public class HomeRankingListFragmentTest extends HomeTestBase {
    public int redraws;

    @Subscribe
    public void onEvent(RankingUpdateEvent event) {
        redraws++;
    }

    private static String books(int n) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            json.append(i == 0 ? "" : ",").append("{\"id\":\"").append(900 + i).append("\",\"name\":\"书").append(i).append("\",\"rank\":").append(i + 1).append("}");
        }
        return json.append("]").toString();
    }

    private int pageBooks(HomeRankingListFragment f, int page) {
        return ((ArrayList<?>) f.fragments.get(page).getArguments().getSerializable("list")).size();
    }

    private BookListItemAdapter.BookItemViewHolder row(HomeRankingItemFragment page, int row) {
        BookListItemAdapter.BookItemViewHolder holder = page.adapter.createVH(page.recyclerView, 0);
        page.adapter.onBindViewHolder(holder, row);
        return holder;
    }

    private int rankBadge(HomeRankingItemFragment page, int row) {
        return shadowOf(row(page, row).getRankTv().getBackground()).getCreatedFromResId();
    }

    @Test
    public void storedListIsSplitIntoThreePagesThenReplacedByADifferentAnswer() throws Exception {
        AppReadFiled.getInstance().saveString(context, "rankinglist", books(14));
        final HomeRankingListFragment f = host(HomeRankingListFragment.getInstance(0, 0));
        assertEquals(3, f.mLayout.getTabCount());
        assertEquals(6, pageBooks(f, 0));
        assertEquals(6, pageBooks(f, 1));
        assertEquals(2, pageBooks(f, 2));

        // 服务的排行（频道 0 的 6 本）与存的不同：存下并重画
        waitFor(() -> f.fragments.get(1).bookItemBeans.isEmpty() && f.fragments.get(0).bookItemBeans.size() == 6);
        assertTrue(AppReadFiled.getInstance().getString(context, "rankinglist").contains("雾港旧案"));
        waitFor(() -> f.fragments.get(0).adapter != null);
        assertEquals(R.mipmap.home_list1, rankBadge(f.fragments.get(0), 1));
        assertEquals(R.mipmap.home_list2, rankBadge(f.fragments.get(0), 2));
        row(f.fragments.get(0), 1).itemView.performClick();
        assertEquals("101", shadowOf(activity).getNextStartedActivity().getStringExtra(ReadActivity.BOOK_ID));
    }

    @Test
    public void anUnchangedAnswerIsNotRedrawn() throws Exception {
        final HomeRankingListFragment first = host(HomeRankingListFragment.getInstance(0, 0));
        waitFor(() -> !AppReadFiled.getInstance().getString(context, "rankinglist").isEmpty());
        settle();
        EventBus.getDefault().register(this);
        try {
            host(HomeRankingListFragment.getInstance(0, 0));
            settle();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, redraws);
        assertEquals(6, first.fragments.get(0).bookItemBeans.size());
    }
}
