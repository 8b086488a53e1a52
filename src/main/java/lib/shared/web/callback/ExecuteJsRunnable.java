/*
 * Runs JavaScript in the activity's web view by loading the activity's jsCode as a URL.
 */
package lib.shared.web.callback;

import com.renlemex.sdk.webview.QqjWebViewActivity;

/**
 * 在页面中执行 QqjWebViewActivity 准备好的 js 代码 (创建时取下，事件一起到时每步都执行)
 */
public class ExecuteJsRunnable implements Runnable {
    private final QqjWebViewActivity activity;
    private final String jsCode;

    public ExecuteJsRunnable(QqjWebViewActivity activity) {
        this.activity = activity;
        // The code is read once here, so a later change to activity.jsCode does not affect a
        // runnable already built.
        this.jsCode = activity.jsCode;
    }

    @Override
    public void run() {
        activity.webView.loadUrl(jsCode);
    }
}
