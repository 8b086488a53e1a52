/*
 * Links the play-finish view's three actions to the native video view. Replay removes the finish
 * view and restarts the current video if one exists. The button notifies the video's callback and
 * runs an ad click. Close asks the video view to close, passing its callback.
 */
package sdk.core.ad.view.listener;

import com.renlemex.ad.callback.QqjOnPlayFinshCallback;
import com.renlemex.ad.sm.view.SmNativeVideoView;
import com.renlemex.ad.sm.view.SmPlayFinishView;

import sdk.core.ad.manager.AdClickManager;
import sdk.core.ad.manager.AdInfoConverter;

/**
 * 播放结束页：重播移除结束页并从头播放，按钮为广告点击，关闭为关闭广告
 */
public class PlayFinishListener implements QqjOnPlayFinshCallback {
    private final SmNativeVideoView videoView;
    private final SmPlayFinishView finishView;

    public PlayFinishListener(SmNativeVideoView videoView, SmPlayFinishView finishView) {
        this.videoView = videoView;
        this.finishView = finishView;
    }

    @Override
    public void onReplay() {
        // The finish view is removed even when currentVideo is null, in which case nothing plays.
        videoView.removeView(finishView);
        if (videoView.currentVideo != null) {
            videoView.currentVideo.start();
        }
    }

    @Override
    public void onBtnClick() {
        if (videoView.callback != null) {
            videoView.callback.onClick();
        }
        // The click uses the finish view's activity but the video view's ad info.
        AdClickManager.getInstance().onAdClick(finishView.activity, AdInfoConverter.convert(videoView.adInfo));
    }

    @Override
    public void onClose() {
        videoView.closeView(videoView.callback);
    }
}
