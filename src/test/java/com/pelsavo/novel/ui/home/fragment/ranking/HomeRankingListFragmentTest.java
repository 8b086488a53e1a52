/*
 * Exercises HomeRankingListFragment. It splits the stored "rankinglist" into pages of at most six
 * books, one tab each, and replaces them when the server answers with a different list. It marks
 * the top rows with rank images, opens a book on click, and handles an unchanged answer. pageBooks
 * reads the list argument handed to each page, and row binds a single row of a page's adapter.
 */
package com.pelsavo.novel.ui.home.fragment.ranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.pelsavo.novel.R;
import com.pelsavo.novel.adapter.book.BookListItemAdapter;
import com.pelsavo.novel.ui.book.ReadActivity;
import com.pelsavo.novel.ui.home.HomeTestBase;
import com.renlemex.common.utils.AppReadFiled;

import org.junit.Test;

import java.util.ArrayList;

import app.novel.common.event.RankingUpdateEvent;

public class HomeRankingListFragmentTest extends HomeTestBase {
    private int pageBooks(HomeRankingListFragment f, int page) {
        // Each page receives its books as the serializable "list" argument, so its size is that
        // page's book count.
        return ((ArrayList<?>) f.fragments.get(page).getArguments().getSerializable("list")).size();
    }

    private BookListItemAdapter.BookItemViewHolder row(HomeRankingItemFragment page, int row) {
        BookListItemAdapter.BookItemViewHolder holder = page.adapter.createVH(page.recyclerView, 0);
        page.adapter.onBindViewHolder(holder, row);
        return holder;
    }

    @Test
    public void storedListIsSplitIntoThreePagesThenReplacedByADifferentAnswer() throws Exception {
        // Builds a JSON array of 14 empty objects: "[{}" plus 13 more ",{}".
        StringBuilder stored = new StringBuilder("[{}");
        for (int i = 1; i < 14; i++) {
            stored.append(",{}");
        }
        AppReadFiled.getInstance().saveString(context, "rankinglist", stored + "]");
        final HomeRankingListFragment f = host(HomeRankingListFragment.getInstance(0, 0));
        // 14 books are split 6 + 6 + 2, giving three tabs.
        assertEquals(3, f.mLayout.getTabCount());
        assertEquals(6, pageBooks(f, 0));
        assertEquals(6, pageBooks(f, 1));
        assertEquals(2, pageBooks(f, 2));

        // 服务的排行（频道 0 的 6 本）与存的不同：存下并重画
        waitFor(() -> f.fragments.get(1).bookItemBeans.isEmpty() && f.fragments.get(0).bookItemBeans.size() == 6);
        assertTrue(AppReadFiled.getInstance().getString(context, "rankinglist").contains("雾港旧案"));
        waitFor(() -> f.fragments.get(0).adapter != null);
        // Rows 1 and 2 are expected to draw their rank backgrounds from home_list1 and home_list2.
        assertEquals(R.mipmap.home_list1, shadowOf(row(f.fragments.get(0), 1).getRankTv().getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.home_list2, shadowOf(row(f.fragments.get(0), 2).getRankTv().getBackground()).getCreatedFromResId());
        row(f.fragments.get(0), 1).itemView.performClick();
        assertEquals("101", shadowOf(activity).getNextStartedActivity().getStringExtra(ReadActivity.BOOK_ID));

        // 不满 6 本、不满 12 本：都显示出来
        AppReadFiled.getInstance().saveString(context, "rankinglist", "[{},{},{},{}]");
        // Four stored books fit a single page, so all four are shown.
        assertEquals(4, pageBooks(host(HomeRankingListFragment.getInstance(0, 0)), 0));
        // Each ",{}" is three characters, so the first 30 characters are "[{}" plus nine more
        // objects; closed with "]" that is ten books, split 6 + 4.
        AppReadFiled.getInstance().saveString(context, "rankinglist", stored.substring(0, 30) + "]");
        HomeRankingListFragment ten = host(HomeRankingListFragment.getInstance(0, 0));
        assertEquals(6, pageBooks(ten, 0));
        assertEquals(4, pageBooks(ten, 1));
    }

    @Test
    public void anUnchangedAnswerIsNotRedrawn() throws Exception {
        // The first fragment fetches and stores the server's list, so the second one starts from a
        // stored list equal to the answer.
        host(HomeRankingListFragment.getInstance(0, 0));
        waitFor(() -> !AppReadFiled.getInstance().getString(context, "rankinglist").isEmpty());
        settle();
        // Clearing the events here counts only what the second fragment posts.
        posted.clear();
        final HomeRankingListFragment f = host(HomeRankingListFragment.getInstance(0, 0));
        settle();
        // Exactly one RankingUpdateEvent is expected, with page 0 holding the six books.
        assertEquals(1, posted(e -> e instanceof RankingUpdateEvent));
        assertEquals(6, f.fragments.get(0).bookItemBeans.size());
    }
}
