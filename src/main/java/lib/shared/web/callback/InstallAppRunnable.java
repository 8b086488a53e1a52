/*
 * Carries an activity and a package name until run, then hands both to
 * QqjWebViewActivity.callInstallApp, so the call can be queued and run later.
 */
package lib.shared.web.callback;

import com.renlemex.sdk.webview.QqjWebViewActivity;

/**
 * 页面 js 调用 installApp(package)：打开应用或安装已下载的 apk
 */
public class InstallAppRunnable implements Runnable {
    private final QqjWebViewActivity activity;
    private final String packageName;

    public InstallAppRunnable(QqjWebViewActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        QqjWebViewActivity.callInstallApp(activity, packageName);
    }
}
