/*
 * Closes the task page by finishing the held activity when run.
 */
package lib.shared.web.callback;

import com.renlemex.sdk.webview.QqjWebViewActivity;

/**
 * 页面 js 调用 back()：关闭任务页
 */
public class BackRunnable implements Runnable {
    private final QqjWebViewActivity activity;

    public BackRunnable(QqjWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
