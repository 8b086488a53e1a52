/*
 * When run, starts the app with the given package name through AppUtils.startApp. It passes the
 * activity's application context rather than the activity itself.
 */
package lib.shared.web.callback;

import com.renlemex.sdk.webview.QqjWebViewActivity;

import lib.shared.common.util.AppUtils;

/**
 * 页面 js 调用 openApp(package)：启动已安装的应用
 */
public class OpenAppRunnable implements Runnable {
    private final QqjWebViewActivity activity;
    private final String packageName;

    public OpenAppRunnable(QqjWebViewActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        AppUtils.startApp(activity.getApplicationContext(), packageName);
    }
}
