/*
 * Robolectric tests of QqjWebViewActivity against StubServer. They cover the parameters added to
 * the URL, refresh and back, the "android" JS bridge (app status, open, install, download, close),
 * the reward video flow and its failure paths. launch sets up QqjAdSdk with a uid and builds the
 * activity from the intent QqjWebViewActivity.launch started; its controller goes into pages and
 * is destroyed after each test. js idles the main looper and reads the last loaded URL, which is
 * where the bridge's javascript: replies show up.
 */
package com.renlemex.sdk.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebSettings;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;
import com.pelsavo.novel.http.AwaitMain;
import com.renlemex.ad.QqjAdSdk;
import com.renlemex.ad.sm.SmVideoAdActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import lib.shared.common.util.AppUtils;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QqjWebViewActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each award is kept as "type:amount", with ":main" added when the callback ran on the main
     * looper.
     */
    private final List<String> awards = new ArrayList<>();
    private final List<ActivityController<QqjWebViewActivity>> pages = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** 下载在后台线程发出的进度 */
    private final List<Integer> posted = Collections.synchronizedList(new ArrayList<>());

    @Subscribe
    public void onWebEvent(QqjWebViewActivity.WebEvent event) throws JSONException {
        // Only the download test registers, so only its events need a JSON "progress" field.
        posted.add(new JSONObject(event.data).getInt("progress"));
    }

    @After
    public void closePages() {
        // Unregisters before the pages are destroyed so no event reaches a destroyed page.
        EventBus.getDefault().unregister(this);
        for (ActivityController<QqjWebViewActivity> page : pages) {
            page.destroy();
        }
    }

    /** QqjAdSdk.init 给出 SDK 的用户，再由 launch 打开任务页 */
    private QqjWebViewActivity launch(String uid, String url) {
        HashMap<String, String> map = new HashMap<>();
        // The "from" value "novel" shows up in the loaded URL as r=novel.
        map.put("from", "novel");
        map.put("uid", uid);
        map.put("dev", "d9");
        QqjAdSdk.init(context, map);
        QqjWebViewActivity.launch(context, url, "31", (type, amount) ->
                awards.add(type + ":" + amount + (Looper.myLooper() == Looper.getMainLooper() ? ":main" : "")));
        // launch starts the page through the application, so the intent is taken from the
        // application's shadow and used to build the activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        pages.add(Robolectric.buildActivity(QqjWebViewActivity.class, intent).setup());
        return pages.get(pages.size() - 1).get();
    }

    private static ShadowWebView web(QqjWebViewActivity page) {
        return shadowOf(page.webView);
    }

    private static QqjWebViewActivity.JsBridge bridge(QqjWebViewActivity page) {
        return (QqjWebViewActivity.JsBridge) web(page).getJavascriptInterface("android");
    }

    /** 页面上最后执行的 js */
    private static String js(QqjWebViewActivity page) {
        shadowOf(Looper.getMainLooper()).idle();
        return web(page).getLastLoadedUrl();
    }

    @Test
    public void launchLoadsTheUrlWithFullParamsOnceRefreshesAndGoesBack() {
        QqjWebViewActivity page = launch("10001", "http://127.0.0.1/t?a=1");
        String loaded = web(page).getLastLoadedUrl();
        // The parameters follow the existing query: r from "from", then uid and dev, then more.
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1/t?a=1&r=novel&uid=10001&dev=d9&"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webView.getSettings().getMixedContentMode());

        // 同一个地址不连续加载两次
        ReflectionHelpers.setField(web(page), "lastUrl", null);
        page.webView.loadUrl(loaded);
        assertNull(web(page).getLastLoadedUrl());

        SwipeRefreshLayout refresh = page.refreshLayout;
        refresh.setRefreshing(true);
        // Calls the private refresh listener directly; it must reload once and clear the
        // refreshing state.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        assertEquals(1, web(page).getReloadInvocations());
        assertFalse(refresh.isRefreshing());

        web(page).setCanGoBack(true);
        // With history, back is consumed and goes back in the WebView instead of closing the page.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, web(page).getGoBackInvocations());
        assertFalse(page.isFinishing());

        // 已带 &r= 的地址原样加载
        QqjWebViewActivity second = launch("10001", "http://127.0.0.1/t?x=2&r=k");
        assertEquals("http://127.0.0.1/t?x=2&r=k", web(second).getLastLoadedUrl());
    }

    /**
     * Registers the package and a launcher main activity, so a launch intent for it can be
     * resolved.
     */
    private void installApp(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * Writes the file where the app looks for downloaded apks. A valid file is a zip with one
     * empty AndroidManifest.xml entry; an invalid one is plain text. The try block closes the
     * stream.
     */
    private File apk(String pkg, boolean valid) throws IOException {
        File file = new File(AppUtils.getDownloadDir(context), AppUtils.getApkFileName(pkg));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (valid) {
                ZipOutputStream zip = new ZipOutputStream(out);
                zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
                zip.finish();
            } else {
                out.write("not a zip".getBytes());
            }
        }
        return file;
    }

    @Test
    public void bridgeChecksOpensInstallsDownloadsAndCloses() throws Exception {
        installApp("com.both");
        apk("com.both", true);
        installApp("com.inst");
        File downloaded = apk("com.dl", true);
        QqjWebViewActivity page = launch("10001", "http://127.0.0.1/t?a=1");
        // Four packages cover every case: installed with an apk gives 2, apk only gives 1,
        // installed only gives -1, neither gives 0.
        bridge(page).checkAppsStatus("[{\"package_name\":\"com.both\"},{\"package_name\":\"com.dl\"},"
                + "{\"package_name\":\"com.inst\"},{\"package_name\":\"com.none\"}]");
        // The result JSON goes to appCheckResult as one quoted, escaped string.
        assertEquals("javascript:appCheckResult(\"[{\\\"package_name\\\":\\\"com.both\\\",\\\"status\\\":2},"
                + "{\\\"package_name\\\":\\\"com.dl\\\",\\\"status\\\":1},{\\\"package_name\\\":\\\"com.inst\\\",\\\"status\\\":-1},"
                + "{\\\"package_name\\\":\\\"com.none\\\",\\\"status\\\":0}]\")", js(page));

        bridge(page).openApp("com.inst");
        assertEquals("com.inst", shadowOf(page.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        // com.both is installed, so installApp opens it. com.dl is not installed, so installApp
        // starts the installer with the apk type and the downloaded file's path.
        bridge(page).installApp("com.both");
        assertEquals("com.both", shadowOf(page.getApplication()).getNextStartedActivity().getComponent().getPackageName());
        bridge(page).installApp("com.dl");
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(downloaded.getPath(), install.getData().getPath());

        String url = StubServer.url("sdk/apk/com.demo.puzzle.apk");
        // Registers before the download starts so every progress event is recorded.
        EventBus.getDefault().register(this);
        bridge(page).downloadApp("拼图乐园", url);
        // 下载发完全部进度后主线程才跑：一起到的每一步都要执行到页面上
        long end = System.currentTimeMillis() + 10000;
        while (!posted.contains(100) && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        List<String> shown = new ArrayList<>();
        // Only the last loaded URL is kept, so it is read after each main task; a task that loads
        // no script leaves the same URL, which is why repeats are skipped.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            String js = web(page).getLastLoadedUrl();
            if (js.startsWith("javascript:appDownloadProgress") && !shown.contains(js)) {
                shown.add(js);
            }
        }
        // More than two steps means progress in between was posted, not just the start and the
        // end.
        assertTrue(posted.size() > 2);
        assertEquals(posted.size(), shown.size());
        assertEquals("javascript:appDownloadProgress(\"com.demo.puzzle\",100)", web(page).getLastLoadedUrl());
        assertTrue(AppUtils.isApkDownloaded(context, "com.demo.puzzle"));

        bridge(page).back();
        assertTrue(page.isFinishing());
    }

    /** 任务页用户的待领取奖励 */
    private static int unclaimed(String uid) {
        // An account the server does not have counts as 0.
        JsonObject account = StubServer.data().getAsJsonObject("web").getAsJsonObject("accounts").getAsJsonObject(uid);
        return account == null ? 0 : account.get("unclaimed").getAsInt();
    }

    /** 页面点"看视频"：等到视频广告页启动，建出它 */
    private ActivityController<SmVideoAdActivity> showVideo(QqjWebViewActivity page, String type) {
        // showVideoAd asks the server before it starts the video page, so the test waits for the
        // intent. The array lets the lambda hand the intent back.
        bridge(page).showVideoAd(type);
        final Intent[] started = new Intent[1];
        AwaitMain.until(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(SmVideoAdActivity.class, started[0]).setup();
    }

    @Test
    public void rewardVideoCountsDownEndsTheSessionRefreshesAndAwardReachesTheCallback() throws InterruptedException {
        QqjWebViewActivity page = launch("10002", "http://127.0.0.1/t?a=1");
        ActivityController<SmVideoAdActivity> video = showVideo(page, "1");
        assertEquals("javascript:videoAdCountdown(5)", js(page));
        // Six seconds passes the 5 s countdown; the session then ends, the server records 20
        // unclaimed and the page runs refresh().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        AwaitMain.until(() -> "javascript:refresh()".equals(web(page).getLastLoadedUrl()));
        assertEquals(20, unclaimed("10002"));
        // 同样的脚本再来一次也执行
        ReflectionHelpers.setField(web(page), "lastUrl", null);
        EventBus.getDefault().post(new QqjWebViewActivity.WebEvent(900000, null));
        assertEquals("javascript:refresh()", js(page));
        video.destroy();

        // receiveAward is called from a thread that is not main, as a page script would; the
        // callback still runs on main with type 0 and amount 20.
        Thread pageThread = new Thread(() -> bridge(page).receiveAward(20));
        pageThread.start();
        pageThread.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[0:20:main]", awards.toString());
    }

    @Test
    public void failedStartToastsAndEarlyCloseGivesNoAward() throws InterruptedException {
        // 没有这种视频任务：提示服务端的原因，不放视频
        QqjWebViewActivity page = launch("10001", "http://127.0.0.1/t?a=1");
        // Type "9" has no task on the server, so the server's reason is shown as a toast and no
        // video page starts.
        bridge(page).showVideoAd("9");
        AwaitMain.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("没有这个视频任务", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());

        // 视频没播完就关掉：不结束任务，不发奖
        ActivityController<SmVideoAdActivity> video = showVideo(page, "1");
        // Closing after 2 s, before the 5 s countdown ends, must leave the task open. The 6 s idle
        // and the 1 s real sleep give any end request time to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        video.get().closeTv.performClick();
        video.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Thread.sleep(1000); // 若有结束请求，让它到达服务端
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, unclaimed("10001"));
        assertFalse("javascript:refresh()".equals(web(page).getLastLoadedUrl()));

        // 坏掉的 apk：提示重新下载
        try {
            apk("com.bad", false);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The file is not a zip, so installApp shows the corrupted-apk toast instead of
        // installing.
        bridge(page).installApp("com.bad");
        assertEquals("Apk 已损坏，请重新下载~", ShadowToast.getTextOfLatestToast());
    }
}
