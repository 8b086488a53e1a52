/*
 * When run, hands the apps JSON string from the page, unparsed, to
 * QqjWebViewActivity.callStartCheckApp together with the held activity.
 */
package lib.shared.web.callback;

import com.renlemex.sdk.webview.QqjWebViewActivity;

/**
 * 页面 js 调用 checkAppsStatus(json)：检查各应用的安装/下载状态
 */
public class CheckAppsRunnable implements Runnable {
    private final QqjWebViewActivity activity;
    private final String apps;

    public CheckAppsRunnable(QqjWebViewActivity activity, String apps) {
        this.activity = activity;
        this.apps = apps;
    }

    @Override
    public void run() {
        QqjWebViewActivity.callStartCheckApp(activity, apps);
    }
}
