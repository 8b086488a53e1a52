/*
 * Hosts a full-screen WebView that loads a URL given at launch and exposes a JavaScript bridge to
 * the page. Bridge calls arrive on a WebView background thread and are handed as small runnables
 * to the UI thread or to the thread pool. The static call* helpers give those runnable and
 * callback classes access to the private methods. Results go back to the page through EventBus:
 * mainEvent receives a WebEvent on the main thread, builds a javascript: string in jsCode, and
 * posts ExecuteJsRunnable to the WebView. The static callback is set by launch and is notified of
 * awards.
 */
package com.renlemex.sdk.webview;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renlemex.ad.QqjAdConf;
import com.renlemex.ad.QqjAdSdk;
import com.renlemex.ad.R;
import com.renlemex.api.EndIncentiveVideoApi;
import com.renlemex.api.StartIncentiveVideoApi;
import com.renlemex.base.activity.BaseActivity;
import com.renlemex.sdk.callback.QqjSdkTaskCallback;

import helper.window.WindowHelper;
import internal.sdk.util.LogUtils;
import lib.shared.common.thread.ThreadPool;
import lib.shared.common.ui.ToastUtils;
import lib.shared.common.util.AppUtils;
import lib.shared.params.ParamsBuilder;
import lib.shared.params.SdkInfo;
import lib.shared.web.callback.BackRunnable;
import lib.shared.web.callback.CheckAppsRunnable;
import lib.shared.web.callback.DownloadAppRunnable;
import lib.shared.web.callback.EndVideoCallback;
import lib.shared.web.callback.ExecuteJsRunnable;
import lib.shared.web.callback.InstallAppRunnable;
import lib.shared.web.callback.NotifyCallbackRunnable;
import lib.shared.web.callback.OpenAppRunnable;
import lib.shared.web.callback.ShowVideoAdRunnable;
import lib.shared.web.callback.StartVideoCallback;
import lib.shared.web.callback.VideoAdListener;
import lib.shared.web.callback.WebRefreshListener;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.zip.ZipFile;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQJ SDK内置WebView类
 */

public class QqjWebViewActivity extends BaseActivity {

    /**
     * Combines the installed and downloaded flags as returned by checkPackageStatus; for example,
     * installed with no APK on disk gives -1.
     */
    public static final int APP_STATUS_INSTALL = 2;//已下载，已安装
    public static final int APP_STATUS_DOWNLOAD = 1;//已下载，未安装
    public static final int APP_STATUS_INSTALLED_ONLY = -1;//已安装，未下载
    public static final int APP_STATUS_UNKNOWN = 0;//未下载，未安装

    public static QqjSdkTaskCallback getCallback() {
        return callback;
    }

    /**
     * Static, so it outlives the activity, and a later launch call replaces it for every open
     * instance.
     */
    public static QqjSdkTaskCallback callback;

    public SwipeRefreshLayout refreshLayout;
    /**
     * Built in code in initAfterSetContentView rather than inflated from the layout.
     */
    public SmWebView webView;
    /**
     * Written by mainEvent just before ExecuteJsRunnable is posted; an unrecognised event code or
     * a parse failure leaves the previous value in place.
     */
    public String jsCode;
    /**
     * Sent as the st parameter by endIncentiveVideo; this class only reads it.
     */
    public String sessionToken;
    /**
     * Read from the launch intent and used as the ad position in showVideoAd2.
     */
    public String position;

    /**
     * 页面启动静态方法
     * @param context
     * @param url 访问url
     */
    public static void launch(Context context, String url, String position, QqjSdkTaskCallback callback) {
       // The callback is stored before the activity starts, and FLAG_ACTIVITY_NEW_TASK lets a
       // non-activity context start it.
       QqjWebViewActivity.callback = callback;
        Intent intent = new Intent(context, QqjWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("position", position);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动激励视频
     *
     */
    private void startIncentiveVideo(final int taskType, final String taskId) {
        // The parameter map is empty, so fullParams carries only what ParamsBuilder derives from
        // the app key and context. StartVideoCallback is given the task type and id.
        StartIncentiveVideoApi.Params params = new StartIncentiveVideoApi.Params();
        params.type = taskType;
        HashMap<String, String> paramsMap = new HashMap<>();
        String appKey = SdkInfo.getAppKey(getApplicationContext());
        params.fullParams = ParamsBuilder.getInstance().buildFullParams(appKey, null, paramsMap, getApplicationContext());
        new StartIncentiveVideoApi().request(params, new StartVideoCallback(this, taskType, taskId));
    }

    /**
     * 结束激励视频
     */
    private void endIncentiveVideo(final int taskType, final String taskId) {
        // Unlike the start request, this adds the session token and task id.
        EndIncentiveVideoApi.Params params = new EndIncentiveVideoApi.Params();
        params.type = taskType;
        params.st = sessionToken;
        params.taskId = taskId;

        HashMap<String, String> paramsMap = new HashMap<>();
        String appKey = SdkInfo.getAppKey(getApplicationContext());
        params.fullParams = ParamsBuilder.getInstance().buildFullParams(appKey, null, paramsMap, getApplicationContext());

        new EndIncentiveVideoApi().request(params, new EndVideoCallback(this));
    }

    @Override
    public int getContentViewResId() {
        return R.layout.qqj_sdk_activity_webview;
    }

    @Override
    public void initAfterSetContentView() {
        refreshLayout = findViewById(R.id.refresh_layout);
        // SmWebView takes this activity and installs its own clients; it is added to the refresh
        // layout so pull-to-refresh works on it.
        webView = new SmWebView(this);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshLayout.addView(webView);
        refreshLayout.setColorSchemeResources(R.color.blue);
        refreshLayout.setProgressViewOffset(false,getResources().getDimensionPixelSize(R.dimen.swipe_offset_start),getResources().getDimensionPixelSize(R.dimen.swipe_offset_end));
        refreshLayout.setOnRefreshListener(new WebRefreshListener(this));
        // Registered under the name "android", so the page calls these methods as
        // window.android.name(...).
        webView.addJavascriptInterface(new JsBridge(), "android");
        // Must come before any event is posted; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            String url = intent.getStringExtra("url");
            position = intent.getStringExtra("position");
            String last = "&r=";
            // Common parameters are appended only when "&r=" is absent. A URL that already carries
            // it loads unchanged, so the parameters are not duplicated. fullParams is concatenated
            // directly onto the URL.
            if (url != null && !url.contains(last)){
                HashMap<String, String> paramsMap = new HashMap<>();
                String appKey = SdkInfo.getAppKey(getApplicationContext());
                String fullParams = ParamsBuilder.getInstance().buildFullParams(appKey, null, paramsMap, getApplicationContext());
                url += fullParams;
            }
            LogUtils.warn("load url: " + url);
            webView.loadUrl(url);
        }
    }

    @Override
    public void initBeforeSetContentView() {
        // Window features must be requested before setContentView, which is why this is in the
        // before-content hook.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowHelper.setup(this);
    }

    /**
     * Runs on the main thread, so jsCode is only written there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainEvent(WebEvent webEvent) {
        if (webEvent != null) {
            LogUtils.warn("WebEvent: " + webEvent.event + " data: " + webEvent.data);
            // The codes map to page functions: 900000 refresh, 900001 appCheckResult, 900002
            // appDownloadProgress, 900003 videoAdCountdown. For 900002, data
            // {"package_name":"a.b","progress":40} gives javascript:appDownloadProgress("a.b",40).
            // JSONObject.quote wraps strings as escaped JS literals, and missing keys become ""
            // and 0.
            if (webEvent.event == 900001) {
                jsCode = "javascript:appCheckResult(" + JSONObject.quote(webEvent.data) + ")";
            } else if (webEvent.event == 900002) {
                try {
                    JSONObject jsonObject = new JSONObject(webEvent.data);
                    jsCode = "javascript:appDownloadProgress(" + JSONObject.quote(jsonObject.optString("package_name")) + "," + jsonObject.optInt("progress") + ")";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (webEvent.event == 900000) {
                jsCode = "javascript:refresh()";
            } else if (webEvent.event == 900003) {
                try {
                    JSONObject jsonObject = new JSONObject(webEvent.data);
                    jsCode = "javascript:videoAdCountdown(" + jsonObject.optInt("cd") + ")";
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            LogUtils.warn("execute js code: " + jsCode);
            // Posting to the WebView runs the script on its UI thread.
            webView.post(new ExecuteJsRunnable(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initAfterSetContentView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back first steps through the web history. Default key handling applies only when there
        // is no history to go back to.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * 发送页面事件辅助类
     */
    public static class WebEvent {
        public int event;
        public String data;

        public WebEvent(int event, String data) {
            this.event = event;
            this.data = data;
        }
    }

    /**
     * Example: installed and downloaded gives 2, not installed but downloaded gives 1, neither
     * gives 0.
     */
    private int checkPackageStatus(String packageName) {
        boolean installed = AppUtils.isAppInstalled(getApplicationContext(), packageName);
        boolean hasDownload = AppUtils.isApkDownloaded(getApplicationContext(), packageName);
        if (installed) {
            if (hasDownload) {
                return APP_STATUS_INSTALL;
            } else {
                return APP_STATUS_INSTALLED_ONLY;
            }
        } else {
            if (hasDownload) {
                return APP_STATUS_DOWNLOAD;
            } else {
                return APP_STATUS_UNKNOWN;
            }
        }
    }

    /**
     * Takes a JSON array of objects, each with package_name, and adds a status field to each
     * object in place. Non-object entries are left as they are. The whole array is then posted as
     * event 900001, which becomes appCheckResult. For example, [{"package_name":"x"}] with nothing
     * installed or downloaded becomes [{"package_name":"x","status":0}].
     */
    private void startCheckApp(String packages) {
        // A null input or a parse error posts no event, so the page gets no reply.
        if (packages == null) {
            return;
        }

        try {
            JSONArray jsonArray = new JSONArray(packages);
            int len = jsonArray.length();
            for (int i = 0; i < len; i ++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    jsonObject.put("status", checkPackageStatus(jsonObject.optString("package_name")));
                }
            }
            EventBus.getDefault().post(new WebEvent(900001, jsonArray.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no callback was set; otherwise it goes to the UI thread, because bridge
     * calls come from a background thread.
     */
    private void notifyCallback(final int type, final int amount) {
        if (callback != null) {
            runOnUiThread(new NotifyCallbackRunnable(this, type, amount));
        }
    }

    /**
     * Methods are invoked from page JavaScript off the UI thread. Each one forwards to a runnable:
     * UI work goes through runOnUiThread, and downloadApp goes to the thread pool.
     */
    public class JsBridge {
        @JavascriptInterface
        public void checkAppsStatus(final String apps) {
            QqjWebViewActivity.this.runOnUiThread(new CheckAppsRunnable(QqjWebViewActivity.this, apps));
        }

        @JavascriptInterface
        public void downloadApp(final String title, final String downloadUrl) {
            ThreadPool.getInstance().execute(new DownloadAppRunnable(QqjWebViewActivity.this, title, downloadUrl));
        }

        @JavascriptInterface
        public void installApp(final String packageName) {
            QqjWebViewActivity.this.runOnUiThread(new InstallAppRunnable(QqjWebViewActivity.this, packageName));
        }

        @JavascriptInterface
        public void openApp(String packageName) {
            QqjWebViewActivity.this.runOnUiThread(new OpenAppRunnable(QqjWebViewActivity.this,packageName));
        }

        @JavascriptInterface
        public void back() {
            QqjWebViewActivity.this.runOnUiThread(new BackRunnable(QqjWebViewActivity.this));
        }

        @JavascriptInterface
        public void receiveAward(final int amount) {
            LogUtils.warn("receiveAward: " + amount);
            // Type 0 marks an award reported by the page.
            notifyCallback(0, amount);
        }

        @JavascriptInterface
        public void showVideoAd(final String type) {
            QqjWebViewActivity.this.runOnUiThread(new ShowVideoAdRunnable(QqjWebViewActivity.this,type));
        }

    }

    /**
     * The ad is configured with the launch position plus app key, device and uid values.
     * VideoAdListener receives the type and task id for its follow-up calls.
     */
    private void showVideoAd2(final int type, final String taskId) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("r",SdkInfo.getAppKey(getApplicationContext()));
        paramMap.put("dev",SdkInfo.getDev(getApplicationContext()));
        paramMap.put("uid",SdkInfo.getUid(getApplicationContext()));
        QqjAdConf adConf = new QqjAdConf.Builder().setPosition(position).setDataMap(paramMap).build();
        QqjAdSdk.showVideoAd(adConf, this, new VideoAdListener(this, type, taskId));
    }

    /**
     * Tries to start the app first. Only when that fails does it look for the APK in the download
     * directory.
     */
    private void installApp(String packageName) {

        if (!AppUtils.startApp(getApplicationContext(), packageName))
        {
            String downloadDir = AppUtils.getDownloadDir(getApplicationContext());
            String fileName = AppUtils.getApkFileName(packageName);
            File file = new File(downloadDir, fileName);
            try {
                // Opening the file as a zip and closing it checks that the APK exists and is a
                // readable archive. A missing or damaged file throws IOException and shows the
                // re-download toast instead of the installer.
                new ZipFile(file).close();
                startActivity(AppUtils.getInstallIntent(getApplicationContext(), file));
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.showToast(getApplicationContext(), "Apk 已损坏，请重新下载~");
            }
        }
    }

    // 供回调类访问页面成员的方法
    public static void callEndIncentiveVideo(QqjWebViewActivity activity, int taskType, String taskId) {
        activity.endIncentiveVideo(taskType, taskId);
    }

    public static void callStartIncentiveVideo(QqjWebViewActivity activity, int taskType, String taskId) {
        activity.startIncentiveVideo(taskType, taskId);
    }

    public static void callStartCheckApp(QqjWebViewActivity activity, String packages) {
        activity.startCheckApp(packages);
    }

    public static void callInstallApp(QqjWebViewActivity activity, String packageName) {
        activity.installApp(packageName);
    }

    public static void callShowVideoAd(QqjWebViewActivity activity, int type, String taskId) {
        activity.showVideoAd2(type, taskId);
    }

    public static void callNotifyCallback(QqjWebViewActivity activity, int type, int amount) {
        activity.notifyCallback(type, amount);
    }
}
