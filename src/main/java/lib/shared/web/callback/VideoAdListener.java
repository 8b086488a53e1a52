/*
 * Listens to one incentive video for a page task, keeping the task type and id it was built with.
 * Progress goes to the page as a WebEvent on the EventBus, and errors become toasts. Completion
 * calls callEndIncentiveVideo for the task. Click, close and skip do nothing, so only a finished
 * video ends the task from here.
 */
package lib.shared.web.callback;

import com.renlemex.ad.callback.QqjVideoCallback;
import com.renlemex.sdk.webview.QqjWebViewActivity;

import internal.sdk.util.LogUtils;
import lib.shared.common.ui.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 任务页激励视频：向页面报告倒计时，播放完成才结束任务领奖（中途关闭不发奖）
 */
public class VideoAdListener implements QqjVideoCallback {
    private final QqjWebViewActivity activity;
    private final int type;
    private final String taskId;

    public VideoAdListener(QqjWebViewActivity activity, int type, String taskId) {
        this.activity = activity;
        this.type = type;
        this.taskId = taskId;
    }

    @Override
    public void onShow() {
        LogUtils.warn("video ad show");
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.showToast(activity.getApplicationContext(), message);
    }

    /**
     * @param progress 剩余秒数
     */
    @Override
    public void onProgress(int progress) {
        // The payload is a small JSON object built by concatenation; for example, progress 15
        // gives {"cd":15}.
        EventBus.getDefault().post(new QqjWebViewActivity.WebEvent(900003, "{\"cd\":" + progress + "}"));
    }

    @Override
    public void onVideoComplete() {
        QqjWebViewActivity.callEndIncentiveVideo(activity, type, taskId);
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSkip() {
    }
}
