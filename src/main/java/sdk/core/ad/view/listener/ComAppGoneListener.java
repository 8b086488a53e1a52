/*
 * GoneCallBack that detaches an app bar from the native video view holding it once the bar reports
 * it is gone, for example after ComAppCloseListener hides it.
 */
package sdk.core.ad.view.listener;

import com.renlemex.ad.sm.view.SmComAppView;
import com.renlemex.ad.sm.view.SmNativeVideoView;

/**
 * 应用条关闭后从视频广告里移除
 */
public class ComAppGoneListener implements SmComAppView.GoneCallBack {
    private final SmNativeVideoView videoView;
    private final SmComAppView comAppView;

    public ComAppGoneListener(SmNativeVideoView videoView, SmComAppView comAppView) {
        this.videoView = videoView;
        this.comAppView = comAppView;
    }

    @Override
    public void onGone() {
        videoView.removeView(comAppView);
    }
}
