/*
 * Robolectric tests run the ad SDK's banner, native, splash and full-screen video entry points
 * against a local stub server that is started once for the class. They check the views the SDK
 * hands back, the callback events, and the exposure and click counters that the server keeps on
 * each ad record. setUp gives every test a fresh SDK init and an empty FrameLayout inside a new
 * Activity. Rec records each callback as a string, and its await polls the main thread until a
 * view or an error arrives. Several tests edit stub ad records (template, video URL, close time)
 * before a request, so the order of those edits matters.
 */
package com.renlemex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelsavo.novel.http.AwaitMain;
import com.renlemex.ad.callback.QqjBannerCallback;
import com.renlemex.ad.callback.QqjInterstitialCallback;
import com.renlemex.ad.callback.QqjNativeCallback;
import com.renlemex.ad.callback.QqjSplashCallback;
import com.renlemex.ad.callback.QqjVideoCallback;
import com.renlemex.ad.sm.SmAdPlatform;
import com.renlemex.ad.sm.SmVideoAdActivity;
import com.renlemex.ad.sm.videoplayer.VideoController;
import com.renlemex.ad.sm.view.SmBannerItemView;
import com.renlemex.ad.sm.view.SmComAppView;
import com.renlemex.ad.sm.view.SmNativeVideoView;
import com.renlemex.ad.sm.view.SmNativeWaterView;
import com.renlemex.ad.sm.view.SmPlayFinishView;
import com.renlemex.ad.sm.view.SmSplashView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QqjAdSdkTest {

    /** 记下回调：show、click、close、complete、load、error:code:msg、progress:n */
    static class Rec implements QqjBannerCallback, QqjInterstitialCallback, QqjNativeCallback, QqjSplashCallback, QqjVideoCallback {
        /**
         * Events are kept in arrival order, and tests compare the list's toString, such as "[show,
         * click, close]", so both order and exact spelling matter.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Only onLoad sets this, and await treats a non-null value as success.
         */
        View view;

        public void onLoad(View view) { this.view = view; events.add("load"); }
        public void onShow() { events.add("show"); }
        public void onClick() { events.add("click"); }
        public void onClose() { events.add("close"); }
        public void onError(int code, String msg) { events.add("error:" + code + ":" + msg); }
        public void onVideoComplete() { events.add("complete"); }
        public void onProgress(int progress) { events.add("progress:" + progress); }
        public void onSkip() { events.add("skip"); }

        /**
         * Counts exact matches only, so count("error") is 0 for an entry like "error:3001:...";
         * only bare events such as show, click or close can be counted.
         */
        int count(String event) {
            int n = 0;
            for (String e : events) {
                n += e.equals(event) ? 1 : 0;
            }
            return n;
        }

        /** 等到视图或错误到来 */
        Rec await() {
            // Searches the joined list text rather than each entry, so any entry containing
            // "error:" ends the wait just as a loaded view does.
            AwaitMain.until(() -> view != null || events.toString().contains("error:"));
            return this;
        }
    }

    Activity activity;
    FrameLayout root;

    @BeforeClass
    public static void startServer() throws IOException {
        // One server is started for all test methods of this class and stopped by stopServer.
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void setUp() {
        // Runs before every test with an empty option map; each test then gets a newly set-up
        // Activity with a fresh FrameLayout as content, so views added by one test never reach the
        // next.
        QqjAdSdk.init(RuntimeEnvironment.getApplication(), new HashMap<>());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * Looks up the stub server's ad record whose id field equals the number as text; tests read
     * counters from it and add properties to it.
     */
    static JsonObject ad(int id) {
        return StubServer.find("ads", "id", id + "");
    }

    /**
     * The position picks the ad slot, and the 600x100 size is the value the banner and native
     * width and height assertions check against.
     */
    static QqjAdConf conf(String position) {
        return new QqjAdConf.Builder().setPosition(position).setAdSize(600, 100).setColor(1, 2, 3).build();
    }

    /**
     * Advances the paused main looper's clock by ms and runs the delayed work due in that time,
     * such as video progress and the end of playback.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** 在广告服务器上等到 key（exposures/clicks）达到 n */
    static void awaitCount(int id, String key, int n) {
        // Passes as soon as the counter is at least n, so extra reports do not fail the wait; the
        // record is fetched again on every poll.
        AwaitMain.until(() -> ad(id).has(key) && ad(id).get(key).getAsInt() >= n);
    }

    @Test
    public void bannerShowsTemplateThreeImageOrTheCardAndReportsShowExposureClickClose() {
        Rec rec = new Rec();
        QqjAdSdk.showBannerAd(conf("21"), activity, rec);
        // The record is on its image-only template at this point, so the banner shows the
        // background image at the conf size with no button and only the second close view.
        SmBannerItemView banner = (SmBannerItemView) rec.await().view;
        assertEquals(600, banner.ivBg.getLayoutParams().width);
        assertEquals(100, banner.ivBg.getLayoutParams().height);
        assertEquals(View.GONE, banner.tvBtn.getVisibility());
        assertEquals(View.GONE, banner.findViewById(R.id.tv_close_sm_bannerview).getVisibility());
        assertEquals(View.VISIBLE, banner.findViewById(R.id.tv_close_sm_bannerview2).getVisibility());

        // The first exposure is awaited only after the banner is attached to the window.
        root.addView(banner);
        awaitCount(9021, "exposures", 1);
        // Hiding and then showing again adds a second server exposure, while the show callback is
        // still asserted once below.
        banner.setVisibility(View.GONE);
        banner.setVisibility(View.VISIBLE);
        awaitCount(9021, "exposures", 2);
        // 离开窗口结束曝光：再次显示时再记一次
        root.removeView(banner);
        root.addView(banner);
        awaitCount(9021, "exposures", 3);
        assertEquals(1, rec.count("show"));

        // One click both raises the server's click count and starts an ACTION_VIEW intent for the
        // stub page n=5.
        banner.findViewById(R.id.lay_sm_bannerview).performClick();
        awaitCount(9021, "clicks", 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(StubServer.url("web/page?n=5"), opened.getDataString());
        banner.findViewById(R.id.tv_close_sm_bannerview2).performClick();
        assertEquals(1, rec.count("close"));

        // 其他模板：16:9 卡片、标题、描述；按钮名为空时按钮不显示
        ad(9021).addProperty("template", 2);
        Rec card = new Rec();
        QqjAdSdk.showBannerAd(conf("21"), activity, card);
        banner = (SmBannerItemView) card.await().view;
        ViewGroup.LayoutParams lp = banner.cardView.getLayoutParams();
        // Width is allowed 1 pixel of slack from height*16/9 because integer division rounds down;
        // for example, a height of 100 gives 1600/9 = 177.
        assertEquals(lp.height * 16 / 9, lp.width, 1);
        assertEquals("会员日", banner.tvTitle.getText().toString());
        assertEquals("开通会员免广告阅读", banner.tvDes.getText().toString());
        assertEquals(View.GONE, banner.tvBtn.getVisibility());
        assertEquals(View.GONE, banner.ivBg.getVisibility());
        // This layout closes from the first close view, not the second one that the image template
        // showed.
        banner.findViewById(R.id.tv_close_sm_bannerview).performClick();
        assertEquals(1, card.count("close"));
        // Sets template back to 3 before leaving, so later requests for ad 9021 start from that
        // template.
        ad(9021).addProperty("template", 3);
    }

    @Test
    public void nativeImageTemplatesSizeFromWidthAndReportShowClickCloseOnce() {
        // Each pair is a template and the expected image height for a 600-wide image: templates 1
        // and 4 give 1066 and template 2 gives 337; only template 4 shows the overlay with a title
        // and button.
        int[][] sizes = {{1, 1066}, {2, 337}, {4, 1066}};
        for (int[] size : sizes) {
            ad(9001).addProperty("template", size[0]);
            Rec rec = new Rec();
            QqjAdSdk.showNativeAd(conf("1"), activity, rec);
            SmNativeWaterView view = (SmNativeWaterView) rec.await().view;
            assertEquals(View.GONE, view.cardView.getVisibility());
            assertEquals(600, view.otherImage.getLayoutParams().width);
            assertEquals(size[1], view.otherImage.getLayoutParams().height);
            assertEquals(size[0] == 4 ? View.VISIBLE : View.GONE, view.mantleView.getVisibility());
            if (size[0] == 4) {
                assertEquals("夏日书单", view.mantleView.tvTitle.getText().toString());
                assertEquals("去看看", view.mantleView.tvBtn.getText().toString());
            }
        }
        ad(9001).addProperty("template", 1);

        Rec rec = new Rec();
        // Position 2 is served by ad 9002 as a card, whose single image is 600*9/16 = 337 pixels
        // high.
        QqjAdSdk.showNativeAd(conf("2"), activity, rec);
        SmNativeWaterView card = (SmNativeWaterView) rec.await().view;
        assertEquals(View.GONE, card.otherImage.getVisibility());
        assertEquals(600 * 9 / 16, card.oneImage.getLayoutParams().height);
        assertEquals("听书上线", card.tvTitle.getText().toString());
        assertEquals("听书  闭上眼睛也能读完一本书", card.tvDes.getText().toString());
        assertEquals("立即体验", card.btnTv.getText().toString());

        // Attaching, hiding and showing, detaching and reattaching yields three server exposures,
        // while show is asserted only once below.
        root.addView(card);
        card.setVisibility(View.INVISIBLE);
        card.setVisibility(View.VISIBLE);
        root.removeView(card);
        root.addView(card);
        awaitCount(9002, "exposures", 3);
        // Both clicks reach the server, so its count is 2, but the click callback fires only once.
        card.frameLayout.performClick();
        card.frameLayout.performClick();
        awaitCount(9002, "clicks", 2);
        assertEquals(1, rec.count("show"));
        assertEquals(1, rec.count("click"));
        card.closeIv.performClick();
        assertEquals(1, rec.count("close"));
    }

    /** 模板 6、7、8 的原生视频：播完的结束页、应用条、静音和显隐 */
    private SmNativeVideoView video(int template, Rec rec) {
        // Edits the record of ad 9001 used by position 1, so the calling test sets template 1 back
        // when done.
        ad(9001).addProperty("template", template);
        // The URL has no scheme; the test below expects the player to hold it with http: in front.
        ad(9001).addProperty("ad_video", "//127.0.0.1/ad/9001.mp4");
        QqjAdSdk.showNativeAd(conf("1"), activity, rec);
        return (SmNativeVideoView) rec.await().view;
    }

    @Test
    public void nativeVideoPlaysMutedPausesWhenHiddenAndShowsTheFinishCardByTemplate() {
        Rec rec = new Rec();
        SmNativeVideoView view = video(7, rec);
        // The player's first child is the VideoController, and its url field holds the final
        // address.
        VideoController controller = (VideoController) view.currentVideo.getChildAt(0);
        assertEquals("http://127.0.0.1/ad/9001.mp4", controller.url);
        assertTrue(view.currentVideo.isMute());
        assertTrue(view.currentVideo.isPlaying());
        // Template 7 adds exactly one app bar as a direct child, and playback starts muted until
        // the voice button is tapped.
        assertEquals(1, count(view, SmComAppView.class));
        view.voiceIv.performClick();
        assertFalse(view.currentVideo.isMute());

        root.addView(view);
        assertEquals(1, rec.count("show"));
        // Hiding the view pauses playback, and showing it again resumes.
        view.setVisibility(View.INVISIBLE);
        assertFalse(view.currentVideo.isPlaying());
        view.setVisibility(View.VISIBLE);
        assertTrue(view.currentVideo.isPlaying());
        // Six seconds of looper time lets this clip finish, after which exactly one finish card is
        // a direct child.
        idle(6000);
        assertEquals(1, count(view, SmPlayFinishView.class));
        SmPlayFinishView finish = (SmPlayFinishView) find(view, SmPlayFinishView.class);
        assertEquals(View.VISIBLE, finish.replayTv.getVisibility());
        // Replay removes the finish card and starts playing again.
        finish.replayTv.performClick();
        assertEquals(0, count(view, SmPlayFinishView.class));
        assertTrue(view.currentVideo.isPlaying());

        // Template 8 adds no app bar, and its finish card keeps the replay button hidden.
        SmNativeVideoView compact = video(8, new Rec());
        idle(6000);
        assertEquals(0, count(compact, SmComAppView.class));
        assertEquals(View.GONE, ((SmPlayFinishView) find(compact, SmPlayFinishView.class)).replayTv.getVisibility());

        // Template 6 shows the title and adds no finish card when playback ends.
        SmNativeVideoView plain = video(6, new Rec());
        assertEquals("夏日书单", plain.tvTitle.getText().toString());
        idle(6000);
        assertEquals(0, count(plain, SmPlayFinishView.class));
        // 页面已被回收后才显示：不出错
        plain.activityWeakReference.clear();
        root.addView(plain);

        // 从布局属性建出的视图没有广告：空着，不出错
        SmNativeWaterView water = new SmNativeWaterView(activity, (AttributeSet) null);
        root.addView(water);
        root.addView(new SmNativeVideoView(activity, (AttributeSet) null));
        root.addView(new SmComAppView(activity, (AttributeSet) null));
        assertEquals(0, water.getChildCount());

        Rec empty = new Rec();
        ad(9001).addProperty("template", 6);
        // A video template with an empty video URL fails with code 2000006 and no other event, not
        // even load.
        ad(9001).addProperty("ad_video", "");
        QqjAdSdk.showNativeAd(conf("1"), activity, empty);
        empty.await();
        assertEquals("[error:2000006:视频地址为空~]", empty.events.toString());
        // Puts ad 9001 back on template 1 for the requests that follow.
        ad(9001).addProperty("template", 1);
    }

    /**
     * Counts only direct children that are instances of type; deeper descendants are not visited.
     */
    static int count(ViewGroup group, Class<?> type) {
        int n = 0;
        for (int i = 0; i < group.getChildCount(); i++) {
            n += type.isInstance(group.getChildAt(i)) ? 1 : 0;
        }
        return n;
    }

    /**
     * Returns the first direct child of type, or null; callers use the result directly, so a
     * missing child surfaces as a NullPointerException.
     */
    static View find(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void splashCountsDownOnceASecondAndEndsOnSkipOrTheEndOfTheCount() throws InterruptedException {
        // Calls the platform directly with an item naming ad 9002 and bypasses QqjAdSdk; the
        // splash is added into root.
        QqjAdItem item = new QqjAdItem();
        item.ad_id = "9002";
        // With a close_time of 2, the counter starts at 2.
        ad(9002).addProperty("close_time", 2);
        Rec rec = new Rec();
        new SmAdPlatform().showSplash(item, conf("0"), root, activity, rec);
        AwaitMain.until(() -> root.getChildCount() == 1);
        SmSplashView splash = (SmSplashView) root.getChildAt(0);
        assertEquals("跳过 2", splash.timeTv.getText().toString());
        // Clicking the image counts a click on the server and opens an ACTION_VIEW intent while
        // the countdown keeps running.
        splash.splashImage.performClick();
        awaitCount(9002, "clicks", 1);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
        // These waits use real time through AwaitMain, not looper idling; the count reaches 1 and
        // then ends by itself with close.
        AwaitMain.until(() -> "跳过 1".equals(splash.timeTv.getText().toString()));
        AwaitMain.until(() -> rec.events.contains("close"));
        assertEquals("[show, click, close]", rec.events.toString());

        // With a close_time of 0, the counter starts from 6 instead, as asserted below.
        ad(9002).addProperty("close_time", 0);
        // Removes the first splash so that getChildAt(0) below finds the new one.
        root.removeAllViews();
        Rec skip = new Rec();
        new SmAdPlatform().showSplash(item, conf("0"), root, activity, skip);
        AwaitMain.until(() -> root.getChildCount() == 1);
        SmSplashView six = (SmSplashView) root.getChildAt(0);
        assertEquals("跳过 6", six.timeTv.getText().toString());
        // Tapping the counter ends the splash at once: close follows show, and no skip event is
        // recorded.
        six.timeTv.performClick();
        assertEquals("[show, close]", skip.events.toString());
    }

    @Test
    public void videoAdPlaysFullScreenAndReportsShowCompleteClose() {
        Rec rec = new Rec();
        QqjAdSdk.showVideoAd(conf("31"), activity, rec);
        // The SDK starts an activity instead of returning a view, so the test waits for the intent
        // and builds SmVideoAdActivity from it by hand.
        AwaitMain.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<SmVideoAdActivity> controller = Robolectric.buildActivity(SmVideoAdActivity.class, intent).setup();
        // Right after setup, the events are show and then progress 5; after six seconds of looper
        // time, complete and progress 1 have also arrived.
        assertEquals("[show, progress:5]", rec.events.toString());
        idle(6000);
        assertTrue(rec.events.contains("complete"));
        assertTrue(rec.events.contains("progress:1"));
        controller.get().closeTv.performClick();
        controller.pause().stop().destroy();
        // After the close tap and teardown, close is the last recorded event.
        assertEquals("close", rec.events.get(rec.events.size() - 1));
    }

    @Test
    public void errorsReachTheCallback() {
        // 没有广告的广告位：服务器给的原因
        Rec none = new Rec();
        QqjAdSdk.showBannerAd(conf("99"), activity, none);
        // The server's message comes through unchanged with code 3001.
        assertEquals("[error:3001:该广告位暂无广告]", none.await().events.toString());

        SmAdPlatform platform = new SmAdPlatform();
        QqjAdItem item = new QqjAdItem();
        item.ad_id = "9021";
        Rec noConf = new Rec();
        // A null conf fails with code 1000002 before anything is loaded, and the events are read
        // without awaiting, so the failure is reported during the call.
        platform.showBanner(item, null, activity, noConf);
        assertEquals("[error:1000002:广告请求参数不能为空~]", noConf.events.toString());

        // Once the Activity is finished, the same item and conf that otherwise work fail with code
        // 1000009.
        activity.finish();
        Rec finished = new Rec();
        platform.showBanner(item, conf("21"), activity, finished);
        assertEquals("[error:1000009:Activity 不存在~]", finished.events.toString());

        // 没有插屏类型：返回 null，什么也不回调
        Rec interstitial = new Rec();
        assertNull(platform.showInterstitial(item, conf("21"), activity, interstitial));
        assertTrue(interstitial.events.isEmpty());
    }
}
