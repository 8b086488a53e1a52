package com.pelsavo.novel.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonElement;
import com.pelsavo.novel.R;
import com.pelsavo.novel.ui.book.ReadActivity;
import com.renlemex.common.QqjInitInfoHelper;
import com.renlemex.common.utils.AppReadFiled;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import app.lib.common.event.BaseEvent;
import app.lib.mine.utils.MineConfigHelper;
import shared.novel.app.event.home.VpHeightEvent;
import stubserver.StubServer;

public class SpeedHomeFragmentV2Test extends HomeTestBase {
    public int scrollMarks;
    public int failedPages;

    @Subscribe
    public void onEvent(VpHeightEvent event) {
        if (event.type == 3) {
            failedPages++;
        }
    }

    @Subscribe
    public void onEvent(BaseEvent event) {
        if ("mine_have_scroll_home".equals(event.key)) {
            scrollMarks++;
        }
    }

    private SpeedHomeFragmentV2 feed() throws Exception {
        final SpeedHomeFragmentV2 f = host(SpeedHomeFragmentV2.newInstance(0, "男生"));
        waitFor(() -> f.books.size() == 3 && f.homeTypeGroups.size() == 1);
        return f;
    }

    private BaseViewHolder bind(SpeedHomeFragmentV2 f, int adapter, int position) {
        com.pelsavo.novel.adapter.base.BaseDelegateAdapter a = (com.pelsavo.novel.adapter.base.BaseDelegateAdapter) f.adapters.get(adapter);
        BaseViewHolder holder = (BaseViewHolder) a.onCreateViewHolder(f.recyclerView, a.viewType);
        a.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void feedShowsItsBlocksAndPagesThroughTheChannelsBooks() throws Exception {
        final SpeedHomeFragmentV2 f = feed();
        assertEquals(5, f.adapters.size());
        assertEquals(f.rankAdapter, f.adapters.get(0));
        assertEquals("热门推荐", ((TextView) bind(f, 2, 0).getView(R.id.home_v2_title_tv)).getText().toString());
        assertEquals(3, ((GridLayoutHelper) f.selectedAdapter.onCreateLayoutHelper()).getSpanCount());
        assertEquals("星河剑主", f.books.get(0).getName());

        f.refreshLayout.autoLoadMore();
        waitFor(() -> f.books.size() == 6);
        assertEquals(2, f.pageIndex);
        assertEquals(1, f.loadingAdapter.state);
        settle();
        assertTrue(f.refreshLayout.autoLoadMore());
        waitFor(() -> f.loadingAdapter.state == 2);
        assertEquals(6, f.books.size());

        settle();
        assertTrue(f.refreshLayout.autoRefresh());
        waitFor(() -> f.pageIndex == 1 && f.books.size() == 3);

        // 点一本书在阅读页打开它
        bind(f, 3, 1).itemView.performClick();
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("102", read.getStringExtra(ReadActivity.BOOK_ID));
    }

    @Test
    public void welfareButtonAndTheScrollMarkFollowTheirSwitches() throws Exception {
        assertEquals(View.GONE, feed().findViewById(R.id.iv_welfare_home).getVisibility());
        QqjInitInfoHelper.getInstance().fetchInitInfo(context, null);
        waitFor(() -> QqjInitInfoHelper.isOpenWelfare(context));
        final SpeedHomeFragmentV2 f = feed();
        assertEquals(View.VISIBLE, f.findViewById(R.id.iv_welfare_home).getVisibility());

        EventBus.getDefault().register(this);
        try {
            f.recyclerView.scrollBy(0, 40);
            f.recyclerView.scrollBy(0, 40);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(MineConfigHelper.isScrollHome(context));
        assertEquals(1, AppReadFiled.getInstance().getInt(context, "dongyixtag"));
        assertEquals(1, scrollMarks);
    }

    @Test
    public void aFailedPageStepsBackAndAFailedStartShowsRetry() throws Exception {
        final SpeedHomeFragmentV2 f = feed();
        JsonElement books = StubServer.data().remove("books");
        EventBus.getDefault().register(this);
        try {
            f.refreshLayout.autoLoadMore();
            waitFor(() -> failedPages == 1);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(1, f.pageIndex);
        assertEquals(3, f.books.size());

        final SpeedHomeFragmentV2 g = host(SpeedHomeFragmentV2.newInstance(1, "女生"));
        waitFor(() -> g.errorView != null);
        StubServer.data().add("books", books);
        g.errorView.performClick();
        waitFor(() -> g.books.size() == 3);
        assertNotNull(g.rankAdapter);
    }
}
