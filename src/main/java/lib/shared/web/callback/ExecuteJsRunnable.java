package lib.shared.web.callback;

import com.renlemex.sdk.webview.QqjWebViewActivity;

/**
 * 在页面中执行 QqjWebViewActivity 准备好的 js 代码
 */
public class ExecuteJsRunnable implements Runnable {
    private final QqjWebViewActivity activity;

    public ExecuteJsRunnable(QqjWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        QqjWebViewActivity.getWebView(activity).loadUrl(QqjWebViewActivity.getJsCode(activity));
    }
}
