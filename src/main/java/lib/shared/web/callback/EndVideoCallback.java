/*
 * Handles the server reply for ending an incentive-video task. On success it posts a WebEvent
 * carrying the returned amount, as text, on the default EventBus. On failure it shows the server
 * message as a toast, using the activity only for its application context.
 */
package lib.shared.web.callback;

import com.renlemex.api.EndIncentiveVideoApi;
import com.renlemex.common.interfaces.HttpCallListener;
import com.renlemex.sdk.webview.QqjWebViewActivity;

import lib.shared.common.ui.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 激励视频任务结束（已发奖）：刷新页面，失败则提示
 */
public class EndVideoCallback implements HttpCallListener<EndIncentiveVideoApi.Data> {
    private final QqjWebViewActivity activity;

    public EndVideoCallback(QqjWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(EndIncentiveVideoApi.Data data) {
        EventBus.getDefault().post(new QqjWebViewActivity.WebEvent(900000, "" + data.amount));
    }

    @Override
    public void onError(int code, String message) {
        ToastUtils.showToast(activity.getApplicationContext(), message);
    }
}
