/*
 * Handles the server reply for starting an incentive-video task. On success it stores the session
 * token on the activity, then asks the activity to show the video ad for the same task type and
 * id. On failure it shows the message as a toast.
 */
package lib.shared.web.callback;

import com.renlemex.api.StartIncentiveVideoApi;
import com.renlemex.common.interfaces.HttpCallListener;
import com.renlemex.sdk.webview.QqjWebViewActivity;

import lib.shared.common.ui.ToastUtils;

/**
 * 激励视频任务开始：记下会话 token 后播放视频，失败则提示
 */
public class StartVideoCallback implements HttpCallListener<StartIncentiveVideoApi.Data> {
    private final QqjWebViewActivity activity;
    private final int taskType;
    private final String taskId;

    public StartVideoCallback(QqjWebViewActivity activity, int taskType, String taskId) {
        this.activity = activity;
        this.taskType = taskType;
        this.taskId = taskId;
    }

    @Override
    public void onSuccess(StartIncentiveVideoApi.Data data) {
        // The token is set before callShowVideoAd so anything that call starts can already read
        // it.
        activity.sessionToken = data.st;
        QqjWebViewActivity.callShowVideoAd(activity, taskType, taskId);
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.showToast(activity.getApplicationContext(), message);
    }
}
