/*
 * Reacts to a native video's playback state. Entering playing marks the view to resume when
 * visible and asks it to add the app bar. Completing playback clears that mark and shows the
 * finish view. Other states and player-state changes are ignored.
 */
package sdk.core.ad.view.listener;

import com.dueeeke.videoplayer.player.VideoView;
import com.renlemex.ad.sm.view.SmNativeVideoView;

/**
 * 原生视频的播放状态：播放中可在重新可见时恢复（模板 7 加上应用条），播完显示结束页
 */
public class NativeVideoStateListener implements VideoView.OnStateChangeListener {
    private final SmNativeVideoView view;

    public NativeVideoStateListener(SmNativeVideoView view) {
        this.view = view;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_PLAYING) {
            view.resumeWhenVisible = true;
            view.addComApp();
        } else if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            view.resumeWhenVisible = false;
            view.showFinishView();
        }
    }
}
