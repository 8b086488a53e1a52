/*
 * Parses the page's type string as an int and starts an incentive-video task through
 * QqjWebViewActivity.callStartIncentiveVideo, with the original string passed along as the task
 * id.
 */
package lib.shared.web.callback;

import com.renlemex.sdk.webview.QqjWebViewActivity;

import internal.sdk.util.LogUtils;

/**
 * 页面 js 调用 showVideoAd(type)：先开始激励视频任务（type 即任务类型，也作任务 id）
 */
public class ShowVideoAdRunnable implements Runnable {
    private final QqjWebViewActivity activity;
    private final String type;

    public ShowVideoAdRunnable(QqjWebViewActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void run() {
        int taskType;
        try {
            // Input that is not a decimal int, such as "12a" or null, throws NumberFormatException
            // here. It is then logged and dropped, so no task starts.
            taskType = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            LogUtils.warn("showVideoAd bad type: " + type);
            return;
        }
        QqjWebViewActivity.callStartIncentiveVideo(activity, taskType, type);
    }
}
