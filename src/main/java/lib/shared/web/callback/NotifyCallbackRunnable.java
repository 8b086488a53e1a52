/*
 * Holds a task type and amount, and when run passes them to onTaskCallback of the callback
 * returned by QqjWebViewActivity.getCallback().
 */
package lib.shared.web.callback;

import com.renlemex.sdk.webview.QqjWebViewActivity;

/**
 * 在主线程把任务结果交给调用方的 QqjSdkTaskCallback
 */
public class NotifyCallbackRunnable implements Runnable {
    private final QqjWebViewActivity activity;
    private final int type;
    private final int amount;

    public NotifyCallbackRunnable(QqjWebViewActivity activity, int type, int amount) {
        this.activity = activity;
        this.type = type;
        this.amount = amount;
    }

    @Override
    public void run() {
        // The callback is looked up at run time, not at construction, so whichever one is
        // registered when this runs receives the result.
        QqjWebViewActivity.getCallback().onTaskCallback(type, amount);
    }
}
