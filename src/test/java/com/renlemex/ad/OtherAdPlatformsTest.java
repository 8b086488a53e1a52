/*
 * Exercises the banner ads of the bqt, ks and ylh platforms and the native ads of ks through
 * QqjAdSdk, with ad material served by StubServer from "other_ads" entries looked up by id. Rec
 * records each callback and waits, through AwaitMain, for a loaded view or an error. The tests
 * check text, images handed to Glide, card sizes, button labels for each app status, the
 * show/click/close order and title colours. Several tests change "other_ads" entries in place and
 * then load the same position again.
 */
package com.renlemex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelsavo.novel.http.AwaitMain;
import com.renlemex.ad.bqt.view.BqtBannerView;
import com.renlemex.ad.callback.QqjBannerCallback;
import com.renlemex.ad.callback.QqjNativeCallback;
import com.renlemex.ad.ks.KsAdPlatform;
import com.renlemex.ad.ks.view.KsBannerView;
import com.renlemex.ad.ks.view.KsNativeView;
import com.renlemex.ad.ylh.view.YlhBannerView;
import com.renlemex.util.QqjDeviceUtils;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sdk.core.util.DisplayUtil;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OtherAdPlatformsTest {

    /** 记下回调：show、click、close、error */
    static class Rec implements QqjBannerCallback, QqjNativeCallback {
        /**
         * Only show, click, close and error become events; onLoad stores the view instead.
         */
        final List<String> events = new ArrayList<>();
        View view;

        public void onLoad(View view) { this.view = view; }
        public void onShow() { events.add("show"); }
        public void onClick() { events.add("click"); }
        public void onClose() { events.add("close"); }
        public void onError(int code, String msg) { events.add("error"); }

        /**
         * Returns null when an error arrives first, so callers that cast or add the view fail at
         * that point.
         */
        View await() {
            AwaitMain.until(() -> view != null || events.contains("error"));
            return view;
        }
    }

    Activity activity;
    FrameLayout root;

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void setUp() {
        // The SDK is initialised before every test with an empty option map, on a fresh Activity
        // whose content is root.
        QqjAdSdk.init(RuntimeEnvironment.getApplication(), new HashMap<>());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * Size 600 × 150, with the given title colour, BLUE for the description and BLACK for the
     * background; title colour 0 is used to request the defaults.
     */
    static QqjAdConf conf(String position, int titleColor) {
        return new QqjAdConf.Builder().setPosition(position).setAdSize(600, 150).setColor(titleColor, Color.BLUE, Color.BLACK).build();
    }

    /** 广告位的横幅，放进页面 */
    View banner(String position, Rec rec) {
        // The banner is added to root so it is attached to the Activity's window.
        QqjAdSdk.showBannerAd(conf(position, 0), activity, rec);
        View view = rec.await();
        root.addView(view);
        return view;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Height is a sixth of the screen width less 10 dp, and width is height × 16/9 truncated; for
     * a height of 150 px the width is (int) 266.67 = 266.
     */
    void assertCardSixthOfScreen(ViewGroup.LayoutParams lp) {
        assertEquals(QqjDeviceUtils.getScreenWidth(activity) / 6 - DisplayUtil.dpToPx(activity, 10), lp.height);
        assertEquals((int) (lp.height / 9f * 16), lp.width);
    }

    @Test
    public void bqtBannerShowsTheAdAndReportsImpressionClickClose() {
        Rec rec = new Rec();
        BqtBannerView view = (BqtBannerView) banner("601", rec);
        assertEquals("书城精选", view.tvTitle.getText().toString());
        assertEquals("海量好书免费读", view.tvDes.getText().toString());
        // Each image view must carry a Glide request, which Glide stores under
        // glide_custom_view_target_tag.
        assertTrue(loading(view, R.id.native_baidulogo) && loading(view, R.id.native_adlogo) && loading(view, R.id.iv_bqt_bannerview));
        assertCardSixthOfScreen(view.cardView.getLayoutParams());
        // "show" is expected once the banner is loaded, before any interaction.
        assertEquals("[show]", rec.events.toString());
        view.findViewById(R.id.lay_bqt_bannerview).performClick();
        view.findViewById(R.id.tv_close_bqt_bannerview).performClick();
        assertEquals("[show, click, close]", rec.events.toString());
    }

    @Test
    public void ksBannerShowsIconOrImageCardAndDownloadState() {
        Rec rec = new Rec();
        KsBannerView view = (KsBannerView) banner("602", rec);
        // With an icon, the card is a square whose side is the ad height 150 less 35, that is 115.
        assertEquals(150 - 35, view.cardView.getLayoutParams().width);
        assertEquals(150 - 35, view.cardView.getLayoutParams().height);
        assertEquals("快读", view.tvTitle.getText().toString());
        assertEquals("一键下载离线读", view.tvDes.getText().toString());
        assertEquals("下载中 42%", view.tvBtn.getText().toString());
        // Two clicks are expected to report "click" only once.
        view.performClick();
        view.performClick();
        view.findViewById(R.id.tv_close_ks_bannerview).performClick();
        assertEquals("[show, click, close]", rec.events.toString());

        // 没有图标：第一张有效图片放进 16:9 卡片；未安装时按钮是行动语
        StubServer.find("other_ads", "id", "7101").addProperty("icon", "");
        // With no icon and app_status 0, the first usable image goes into a 16:9 card and the
        // button shows the action label.
        StubServer.find("other_ads", "id", "7101").addProperty("app_status", 0);
        view = (KsBannerView) banner("602", new Rec());
        assertCardSixthOfScreen(view.cardView.getLayoutParams());
        assertEquals("立即下载", view.tvBtn.getText().toString());
    }

    @Test
    public void ylhBannerButtonFollowsAppStatusAndReportsClickClose() {
        Rec rec = new Rec();
        YlhBannerView view = (YlhBannerView) banner("604", rec);
        assertEquals("阅读加速器", view.tvTitle.getText().toString());
        assertEquals("翻页更流畅", view.tvDes.getText().toString());
        assertEquals("下载", view.tvBtn.getText().toString());
        // 点击未安装的应用广告开始下载，按钮随状态变成进度
        view.findViewById(R.id.lay_ylh_bannerview).performClick();
        // Clicking an uninstalled app ad starts the download, so the button shows progress from
        // "0%".
        assertEquals("0%", view.tvBtn.getText().toString());
        view.findViewById(R.id.tv_close_ylh_bannerview).performClick();
        assertEquals("[show, click, close]", rec.events.toString());

        // Each app_status value is paired with its expected label; progress 42 appears only for
        // status 4, as "42%".
        int[] status = {1, 2, 4, 8, 16, 32};
        String[] label = {"启动", "更新", "42%", "安装", "下载失败，重新下载", "浏览"};
        for (int i = 0; i < status.length; i++) {
            StubServer.find("other_ads", "id", "7201").addProperty("app_status", status[i]);
            StubServer.find("other_ads", "id", "7201").addProperty("progress", 42);
            assertEquals(label[i], ((YlhBannerView) banner("604", new Rec())).tvBtn.getText().toString());
        }
        // With interaction_type 2, the browse label is expected.
        StubServer.find("other_ads", "id", "7201").addProperty("interaction_type", 2);
        assertEquals("浏览", ((YlhBannerView) banner("604", new Rec())).tvBtn.getText().toString());
    }

    static boolean loading(View parent, int id) {
        return parent.findViewById(id).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag) != null;
    }

    @Test
    public void ksNativeFillsMaterialAndInteractionBlocks() {
        // 组图、应用下载
        Rec rec = new Rec();
        // Entry 603 is a multi-image app ad: three images are loading, the download block is shown
        // and the landing-page block hidden.
        QqjAdSdk.showNativeAd(conf("603", 0), activity, rec);
        KsNativeView view = (KsNativeView) rec.await();
        root.addView(view);
        assertTrue(loading(view, R.id.qqj_sdk_ks_ad_image_left) && loading(view, R.id.qqj_sdk_ks_ad_image_mid)
                && loading(view, R.id.qqj_sdk_ks_ad_image_right));
        assertEquals(View.VISIBLE, view.findViewById(R.id.qqj_sdk_ks_ad_download_container).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.qqj_sdk_ks_ad_h5_container).getVisibility());
        assertEquals("漫画集", text(view, R.id.qqj_sdk_ks_app_title));
        assertEquals("立即打开", text(view, R.id.qqj_sdk_ks_app_download_btn));
        view.performClick();
        view.performClick();
        view.findViewById(R.id.qqj_sdk_ks_ad_dislike).performClick();
        assertEquals("[show, click, close]", rec.events.toString());

        // 视频、落地页
        QqjAdItem item = new QqjAdItem();
        // Building the item by hand and calling KsAdPlatform directly skips the position lookup
        // and loads entry 7102 (video plus landing page).
        item.platform = "ks";
        item.ad_id = "7102";
        view = (KsNativeView) showNative(item);
        ViewGroup video = view.findViewById(R.id.qqj_sdk_ks_video_container);
        assertTrue(video.getChildAt(0) instanceof VideoView);
        assertEquals(View.GONE, view.findViewById(R.id.qqj_sdk_ks_ad_download_container).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.qqj_sdk_ks_ad_h5_container).getVisibility());
        assertEquals("书荒终结", text(view, R.id.qqj_sdk_ks_product_name));
        assertEquals("查看详情", text(view, R.id.qqj_sdk_ks_h5_open_btn));

        // 单图
        StubServer.find("other_ads", "id", "7102").addProperty("material_type", 2);
        // material_type 2 selects the single-image layout; the entry is set back to 1 afterwards.
        assertTrue(loading(showNative(item), R.id.qqj_sdk_ks_ad_image));
        StubServer.find("other_ads", "id", "7102").addProperty("material_type", 1);

        // 百度没有原生广告
        Rec none = new Rec();
        // The bqt platform is expected to return null and fire no callback for a native ad.
        assertNull(new com.renlemex.ad.bqt.BqtAdPlatform().showNative(item, conf("603", 0), activity, none));
        assertTrue(none.events.isEmpty() && none.view == null);
    }

    /**
     * Asserts that KsAdPlatform returns a view at once, then returns the view passed to onLoad.
     */
    View showNative(QqjAdItem item) {
        Rec rec = new Rec();
        assertNotNull(new KsAdPlatform().showNative(item, conf("603", 0), activity, rec));
        return rec.await();
    }

    @Test
    public void titleColourSetsTitleDescAndBackgroundElseDefaults() throws Exception {
        // Each of the three banner positions is tried with a set colour and with 0, giving six
        // combinations.
        for (String position : new String[]{"601", "602", "604"}) {
            for (int titleColor : new int[]{Color.RED, 0}) {
                Rec rec = new Rec();
                QqjAdSdk.showBannerAd(conf(position, titleColor), activity, rec);
                View view = rec.await();
                // Reflection requires every banner class to expose public tvTitle and tvDes
                // fields.
                TextView title = (TextView) view.getClass().getField("tvTitle").get(view);
                TextView des = (TextView) view.getClass().getField("tvDes").get(view);
                int bg = ((ColorDrawable) view.getBackground()).getColor();
                // Colour 0 selects 0xFF333333 for the title, 0xFF666666 for the description and
                // WHITE for the background; otherwise the three colours from conf are used.
                assertEquals(titleColor == 0 ? 0xFF333333 : Color.RED, title.getCurrentTextColor());
                assertEquals(titleColor == 0 ? 0xFF666666 : Color.BLUE, des.getCurrentTextColor());
                assertEquals(titleColor == 0 ? Color.WHITE : Color.BLACK, bg);
            }
        }
    }
}
