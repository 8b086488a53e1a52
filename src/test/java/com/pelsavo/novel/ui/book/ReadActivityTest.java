/*
 * Robolectric tests of the reading screen against StubServer, whose book data the tests edit in
 * place. open starts ReadActivity for a book id and waits for the first chapter to load. bind
 * creates and binds a holder straight from the adapter, find locates a page by type and chapter,
 * and scrollTo scrolls until a holder exists. The tests treat page type 0 as text, 1 as ad, 2 as
 * the last page and 3 as recommendation, and cover pagination, styles, recommendations, ads with
 * their server events, the no-ad sheet and error retry.
 */
package com.pelsavo.novel.ui.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelsavo.novel.R;
import com.pelsavo.novel.adapter.book.page.BaseMyHolder;
import com.pelsavo.novel.adapter.book.page.ScrollPageItemAdapter;
import com.pelsavo.novel.customview.book.BookReadTuijianView;
import com.pelsavo.novel.http.AwaitMain;
import com.pelsavo.novel.pagereader.utils.ReadSettingManager;
import com.pelsavo.novel.pagereader.view.PageStyle;
import com.pelsavo.novel.pagereader.view.TxtPage;
import com.pelsavo.novel.ui.book.fragment.ScrollPageFragment;
import com.renlemex.ad.QqjAdSdk;
import com.renlemex.ad.sm.SmVideoAdActivity;
import com.renlemex.common.UserInfoHelper;
import com.renlemex.common.app.NewWebViewActivity;
import com.renlemex.common.bean.UserInfoBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.ReaderRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /**
     * Waits until pageFragment exists and loadedChapter is non-negative; AwaitMain fails after 10
     * s otherwise.
     */
    static ReadActivity open(String bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class);
        intent.putExtra(ReadActivity.BOOK_ID, bookId);
        final ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        AwaitMain.until(() -> activity.pageFragment != null && activity.pageFragment.loadedChapter >= 0);
        return activity;
    }

    /** 绑定第 position 页，返回它的 ViewHolder */
    static BaseMyHolder bind(ScrollPageFragment fragment, int position) {
        // Skips the RecyclerView's layout: the holder is created for the item's view type and
        // bound at once, so it need not be on screen.
        ScrollPageItemAdapter adapter = fragment.adapter;
        BaseMyHolder holder = adapter.createViewHolder(fragment.recyclerView, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /**
     * Returns the index of the first page with the given type and chapter position, or fails the
     * test.
     */
    static int find(ScrollPageFragment fragment, int type, int chapter) {
        for (int i = 0; i < fragment.pages.size(); i++) {
            if (fragment.pages.get(i).type == type && fragment.pages.get(i).chapterPosition == chapter) {
                return i;
            }
        }
        throw new AssertionError("no page of type " + type);
    }

    @Test
    public void openBookPaginatesChapterWithStyleTitleProgressAndMenu() {
        // 第一章换成 30 段，要分好几页
        JsonObject chapter = StubServer.find("books", "id", "102").getAsJsonArray("chapters").get(0).getAsJsonObject();
        // Thirty paragraphs separated by blank lines; paras keeps them in order for comparison
        // with the laid-out lines.
        StringBuilder content = new StringBuilder();
        List<String> paras = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            paras.add("第" + i + "段，陈禾翻土。");
            content.append(paras.get(i)).append("\n\n");
        }
        chapter.addProperty("content", content.toString());
        // The style is set before opening so that the first render already uses it.
        ReadSettingManager.getInstance().setPageStyleIndex(1);

        ReadActivity activity = open("102");
        ScrollPageFragment fragment = activity.pageFragment;
        assertEquals(3, fragment.chapterList.size());
        List<String> lines = new ArrayList<>();
        int textPages = 0;
        // Only the text pages of chapter 0 are collected, and each must fit within the fragment's
        // height.
        for (TxtPage page : fragment.pages) {
            if (page.type == 0 && page.chapterPosition == 0) {
                textPages++;
                assertTrue(page.viewHeight <= fragment.myHeight);
                lines.addAll(page.lines);
            }
        }
        assertTrue(textPages > 1);
        // The first page's listSize equals the chapter's text page count, and its viewHeight
        // equals the full fragment height.
        assertEquals(textPages, fragment.pages.get(0).listSize);
        assertEquals(fragment.myHeight, (int) fragment.pages.get(0).viewHeight);
        // The first line is the chapter title. The remaining lines, with full-width spaces and
        // newlines removed, must equal the paragraphs in order.
        assertEquals("第一章 一亩地", lines.remove(0));
        List<String> shown = new ArrayList<>();
        for (String line : lines) {
            shown.add(line.replace("\u3000", "").replace("\n", ""));
        }
        assertEquals(paras, shown);

        // 样式 1：渐变背景和头尾图片
        assertEquals(View.VISIBLE, fragment.bgView.getVisibility());
        assertNotNull(fragment.topIv.getDrawable());
        assertEquals("第一章 一亩地", fragment.pageTopView.titleTv.getText().toString());
        String progress = fragment.adapter.getProgressText(0);
        // Page 0 covers a third of the book divided over this chapter's pages. For example, 3
        // chapters and 4 text pages give 100 / 3 / 4 ≈ 8.333.
        assertEquals(100.0 / 3 / textPages, Double.parseDouble(progress), 0.001);
        assertEquals(progress + "%", fragment.pageButtomView.proTv.getText().toString());
        // A sticky battery broadcast at level 57 must reach the bottom bar as 57%.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
        AwaitMain.until(() -> "57%".equals(fragment.pageButtomView.batteryTv.getText().toString()));

        // 点一页文字打开菜单，再点关上
        View page = ((ScrollPageItemAdapter.ScrollViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(0)).getTextDrawView();
        page.performClick();
        assertEquals(View.VISIBLE, activity.menuTop.getVisibility());
        page.performClick();
        assertEquals(View.GONE, activity.menuTop.getVisibility());

        // 视图重建：章节不重复
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        assertEquals(3, fragment.chapterList.size());
    }

    @Test
    public void pageStylesChosenFromMenu() {
        ReadActivity activity = open("101");
        ScrollPageFragment fragment = activity.pageFragment;
        // The child index within read_menu_style_lay is the style index.
        android.widget.LinearLayout styles = activity.findViewById(R.id.read_menu_style_lay);
        // 样式 2 按名字取头尾图片，纯色背景
        styles.getChildAt(2).performClick();
        assertEquals(2, ReadSettingManager.getInstance().getPageStyleIndex());
        assertEquals(View.GONE, fragment.bgView.getVisibility());
        assertEquals(PageStyle.getInstance(2).getBgColor(), ((ColorDrawable) fragment.bgLay.getBackground()).getColor());
        // The top image is checked by the resource it was created from, page_paper_top1.
        assertEquals(R.drawable.page_paper_top1, shadowOf(fragment.topIv.getDrawable()).getCreatedFromResId());
        // 样式 3 没有图片
        styles.getChildAt(3).performClick();
        assertNull(fragment.topIv.getDrawable());
        // Style 3's title uses that style's other color.
        assertEquals(PageStyle.getInstance(3).getOtherColor(), fragment.pageTopView.titleTv.getCurrentTextColor());
    }

    @Test
    public void lastPageAndRecommendationsOpenBooks() {
        ReadActivity activity = open("105");
        final ScrollPageFragment fragment = activity.pageFragment;
        // 推荐页 (tag 1)：本章相关的三本
        int recommend = find(fragment, 3, 0);
        // The first type-3 page of chapter 0 is bound directly, so its view loads without
        // scrolling.
        assertEquals(1, fragment.pages.get(recommend).tag);
        ScrollPageItemAdapter.TuijianViewHolder tuijian = (ScrollPageItemAdapter.TuijianViewHolder) bind(fragment, recommend);
        AwaitMain.until(() -> tuijian.getRecommendPageView().books.size() == 3);
        assertEquals(View.GONE, tuijian.getNoAdBtnView().getVisibility());

        // 读到末尾时依次加载后面的章节
        AwaitMain.until(() -> {
            // The scroll is repeated inside the condition because each loaded chapter appends
            // pages and moves the end.
            fragment.recyclerView.scrollToPosition(fragment.pages.size() - 1);
            return fragment.loadedChapter == 2;
        });
        TxtPage last = fragment.pages.get(fragment.pages.size() - 1);
        assertEquals(2, last.type);
        ScrollPageItemAdapter.LastPageViewHolder holder = (ScrollPageItemAdapter.LastPageViewHolder) bind(fragment, fragment.pages.size() - 1);
        BookReadTuijianView tuijianView = holder.getLastPageView().tuijianView;
        // The last page's view loads four books, and the change button replaces them with a
        // different four.
        AwaitMain.until(() -> tuijianView.bookItemBeans.size() == 4);
        assertEquals(PageStyle.getInstance(0).getFontColor(), tuijianView.nameTv.getCurrentTextColor());
        List<String> before = ids(tuijianView);
        tuijianView.changeTv.performClick();
        AwaitMain.until(() -> !ids(tuijianView).equals(before));
        assertEquals(4, tuijianView.bookItemBeans.size());

        // 点推荐的书，在阅读页打开
        RecyclerView grid = tuijianView.findViewById(R.id.bookread_tuijian_lv);
        // The grid is measured and laid out by hand at 320 px wide so that its children exist and
        // can be clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, 320, 1000);
        grid.getChildAt(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(tuijianView.bookItemBeans.get(1).get_id(), started.getStringExtra(ReadActivity.BOOK_ID));
    }

    private static List<String> ids(BookReadTuijianView view) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < view.bookItemBeans.size(); i++) {
            ids.add(view.bookItemBeans.get(i).get_id());
        }
        return ids;
    }

    /**
     * Looks through the server's recorded read_events for one that matches the event name, book
     * id, chapter 1 and position and has a non-empty progress. It returns false if no events have
     * been recorded yet.
     */
    static boolean hasEvent(String event, String bookId, String position) {
        if (!StubServer.data().has("read_events")) {
            return false;
        }
        for (JsonElement e : StubServer.list("read_events")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("event").getAsString().equals(event) && o.get("book_id").getAsString().equals(bookId)
                    && o.get("chapter").getAsString().equals("1") && o.get("position").getAsString().equals(position)
                    && !o.get("progress").getAsString().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** 滚到第 position 页，返回它的 ViewHolder */
    static RecyclerView.ViewHolder scrollTo(ScrollPageFragment fragment, int position) {
        fragment.recyclerView.scrollToPosition(position);
        AwaitMain.until(() -> fragment.recyclerView.findViewHolderForAdapterPosition(position) != null);
        return fragment.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void adPagesShowNativeAdsWithCacheTextAndReportEvents() {
        // The ad SDK is initialised with an empty option map before the book opens.
        QqjAdSdk.init(RuntimeEnvironment.getApplication(), new HashMap<>());
        ScrollPageFragment fragment = open("104").pageFragment;
        AwaitMain.until(() -> fragment.loadedChapter == 1);
        // The end ad of chapter 0 is not a head ad and comes right after its last text page; two
        // pages later, a head ad opens chapter 1.
        int endAd = find(fragment, 1, 0);
        assertFalse(fragment.pages.get(endAd).isHeadAd);
        assertEquals(endAd - 1, find(fragment, 0, 0));
        int headAd = endAd + 2;
        assertTrue(fragment.pages.get(headAd).isHeadAd);
        assertEquals(0, fragment.pages.get(headAd + 1).type);
        assertEquals(1, fragment.pages.get(headAd + 1).chapterPosition);

        ScrollPageItemAdapter.ScrollAdHolder holder = (ScrollPageItemAdapter.ScrollAdHolder) scrollTo(fragment, endAd);
        assertEquals("支持正版 · 感谢观看", holder.getBtnTv().getText().toString());
        // The ad view arrives asynchronously, goes into the holder's frame, and is also kept on
        // the page for rebinding.
        AwaitMain.until(() -> holder.getFrameLayout().getChildCount() == 1);
        assertNotNull(fragment.pages.get(endAd).view);
        // Showing the end ad records page_ad_show at position 0 and ad_show at position 1 on the
        // server.
        AwaitMain.until(() -> hasEvent("page_ad_show", "104", "0") && hasEvent("ad_show", "104", "1"));
        // 广告页与阅读页同宽，广告按自己的宽度显示
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(fragment.recyclerView.getWidth(), holder.itemView.getWidth());
        // 再次绑定这一页：放回存着的广告
        View ad = fragment.pages.get(endAd).view;
        ScrollPageItemAdapter.ScrollAdHolder again = (ScrollPageItemAdapter.ScrollAdHolder) bind(fragment, endAd);
        assertEquals(ad, again.getFrameLayout().getChildAt(0));

        // 广告到达前 holder 已换到别的页：广告不进这个 holder
        fragment.pages.get(headAd).view = null;
        // Clearing the head page's stored ad forces a new load. The holder then moves to the end
        // page before that load answers, so after 500 ms it must still hold only the end page's
        // stored ad, while a new head holder receives the new one.
        ScrollPageItemAdapter.ScrollAdHolder moved = (ScrollPageItemAdapter.ScrollAdHolder) bind(fragment, headAd);
        fragment.adapter.bindViewHolder(moved, endAd);
        ScrollPageItemAdapter.ScrollAdHolder head = (ScrollPageItemAdapter.ScrollAdHolder) bind(fragment, headAd);
        AwaitMain.until(() -> head.getFrameLayout().getChildCount() == 1);
        long end = System.currentTimeMillis() + 500;
        AwaitMain.until(() -> System.currentTimeMillis() > end);
        assertEquals(1, moved.getFrameLayout().getChildCount());
        assertEquals(ad, moved.getFrameLayout().getChildAt(0));

        // With cacheFinished false, the caching text shows. With it true, binding shows the done
        // text and resets the flag to false, so the done text appears once.
        fragment.adapter.cacheFinished = false;
        assertEquals("正在缓存后续章节...", ((ScrollPageItemAdapter.ScrollAdHolder) bind(fragment, headAd)).getBtnTv().getText().toString());
        fragment.adapter.cacheFinished = true;
        assertEquals("已缓存，可继续阅读", ((ScrollPageItemAdapter.ScrollAdHolder) bind(fragment, headAd)).getBtnTv().getText().toString());
        assertFalse(fragment.adapter.cacheFinished);
    }

    @Test
    public void noAdSheetVideoRemovesAdsAndVipNeedsLogin() {
        QqjAdSdk.init(RuntimeEnvironment.getApplication(), new HashMap<>());
        ReadActivity activity = open("106");
        ScrollPageFragment fragment = activity.pageFragment;
        // The no-ad sheet is opened from the first ad page of chapter 0.
        ScrollPageItemAdapter.ScrollAdHolder holder = (ScrollPageItemAdapter.ScrollAdHolder) scrollTo(fragment, find(fragment, 1, 0));
        holder.getNoAdBtnView().performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView seeVideoTv = dialog.findViewById(R.id.close_ad_tv1);
        JsonObject texts = StubServer.data().getAsJsonObject("close_ad");
        // The two option texts come from the server's close_ad data, while the duration text is
        // fixed.
        AwaitMain.until(() -> seeVideoTv.getText().toString().equals(texts.get("see_video").getAsString()));
        assertEquals(texts.get("open_vip").getAsString(), ((TextView) dialog.findViewById(R.id.close_ad_tv2)).getText().toString());
        assertEquals("看30秒视频，换取10分钟无广告", ((TextView) dialog.findViewById(R.id.clode_noadtime_tv)).getText().toString());
        dialog.findViewById(R.id.clode_adv_cannel_iv).performClick();
        assertFalse(dialog.isShowing());
        // 回答没有文字：面板照常显示
        JsonElement closeAd = StubServer.data().remove("close_ad");
        // The removed close_ad data is put back at the end so later steps get the texts again; the
        // 600 ms wait gives the request time to answer.
        holder.getNoAdBtnView().performClick();
        long end = System.currentTimeMillis() + 600;
        AwaitMain.until(() -> System.currentTimeMillis() > end);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        StubServer.data().add("close_ad", closeAd);

        // 开通会员：未登录只走登录路由（没有页面），登录后打开网页 5
        holder.getNoAdBtnView().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.clode_adv_huiyuan_lay).performClick();
        // Storing a user through UserInfoHelper is enough for the member option to treat the
        // reader as logged in.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        UserInfoHelper.getInstance().saveInfoObj(activity, new Gson().fromJson("{\"uid\":\"10001\",\"token\":\"tk-10001-a7\"}", UserInfoBean.class));
        holder.getNoAdBtnView().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.clode_adv_huiyuan_lay).performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(5, web.getIntExtra("page", 0));

        // 看视频：播完后没有广告页
        holder.getNoAdBtnView().performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.clode_adv_one_lay).performClick();
        assertFalse(dialog.isShowing());
        AwaitMain.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The video activity is built from the intent that was started, and the looper then runs
        // 20 s so the video can finish.
        Robolectric.buildActivity(SmVideoAdActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // Both the open fragment and a newly opened book are checked, so the setting covers
        // existing and new page lists.
        assertTrue(ReadSettingManager.getInstance().isNoAd());
        for (TxtPage page : fragment.pages) {
            assertNotEquals(1, page.type);
        }
        for (TxtPage page : open("105").pageFragment.pages) {
            assertNotEquals(1, page.type);
        }
    }

    @Test
    public void errorsShowRetryAndKeepShownBooks() {
        // 章节正文取不到：显示网络错误，点击再取
        StubServer.route("book/chapter", request -> {
            throw new StubServer.Fail(2002, "章节不存在");
        });
        // The route above throws StubServer.Fail, so every chapter request gets error code 2002
        // until the reader routes are registered again.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadActivity.class);
        intent.putExtra(ReadActivity.BOOK_ID, "203");
        final ReadActivity activity = Robolectric.buildActivity(ReadActivity.class, intent).setup().get();
        AwaitMain.until(() -> activity.pageFragment != null && activity.pageFragment.netWorkErrorView != null);
        ScrollPageFragment fragment = activity.pageFragment;
        assertEquals(View.VISIBLE, fragment.netWorkErrorView.getVisibility());
        assertTrue(fragment.pages.isEmpty());
        // Registering the reader routes again lets the click on the error view retry and load this
        // time.
        ReaderRoutes.register();
        fragment.netWorkErrorView.performClick();
        AwaitMain.until(() -> fragment.loadedChapter >= 0);
        assertEquals(View.GONE, fragment.netWorkErrorView.getVisibility());

        // 推荐换一换失败：保留已显示的书，提示服务端的消息
        BookReadTuijianView tuijianView = new BookReadTuijianView(activity, activity.mCollBook, 1);
        AwaitMain.until(() -> tuijianView.bookItemBeans.size() == 4);
        List<String> shown = ids(tuijianView);
        // Removing book 203 from the server's list is what makes the change request fail.
        StubServer.list("books").remove(StubServer.find("books", "id", "203"));
        tuijianView.changeTv.performClick();
        AwaitMain.until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("书籍不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(shown, ids(tuijianView));
    }
}
