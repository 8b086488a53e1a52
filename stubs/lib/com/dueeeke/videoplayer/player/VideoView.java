/*
 * Plain stand-in for DKPlayer's VideoView (com.dueeeke), which no package registry serves and which
 * needs a native player: it decodes nothing. start() goes through preparing and playing, "plays" for
 * DURATION ms on the main thread (pause and resume keep the time left) and then completes, telling the
 * state listener each step. The controller view, when set, lies over the picture.
 */
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class VideoView extends FrameLayout {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /** how long the stand-in plays a video */
    public static final long DURATION = 5000;

    /**
     * Only onPlayStateChanged is ever called here; onPlayerStateChanged, which DKPlayer uses for
     * screen mode changes, never fires.
     */
    public interface OnStateChangeListener {
        void onPlayerStateChanged(int playerState);

        void onPlayStateChanged(int playState);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable complete = () -> setPlayState(STATE_PLAYBACK_COMPLETED);
    private OnStateChangeListener listener;
    protected String mUrl;
    private int playState = STATE_IDLE;
    private boolean mute;
    private long left = DURATION;
    private long startedAt;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setVideoController(View controller) {
        if (controller != null) {
            removeView(controller);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Does nothing, as this class draws no picture, unlike DKPlayer, which applies the scale type
     * to its render view.
     */
    public void setScreenScaleType(int screenScaleType) {
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (mUrl == null || mUrl.isEmpty()) {
            return;
        }
        left = DURATION;
        setPlayState(STATE_PREPARING);
        setPlayState(STATE_PREPARED);
        play();
    }

    private void play() {
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(complete, left);
        setPlayState(STATE_PLAYING);
    }

    public void pause() {
        if (playState == STATE_PLAYING) {
            handler.removeCallbacks(complete);
            left -= SystemClock.uptimeMillis() - startedAt;
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (playState == STATE_PAUSED) {
            play();
        }
    }

    public void release() {
        handler.removeCallbacks(complete);
        setPlayState(STATE_IDLE);
    }

    public long getDuration() {
        return DURATION;
    }

    public long getCurrentPosition() {
        if (playState == STATE_PLAYBACK_COMPLETED) {
            return DURATION;
        }
        long played = DURATION - left;
        return playState == STATE_PLAYING ? played + SystemClock.uptimeMillis() - startedAt : played;
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    /**
     * Only stores the flag, since there is no sound to silence; isMute reads it back.
     */
    public void setMute(boolean isMute) {
        mute = isMute;
    }

    public boolean isMute() {
        return mute;
    }

    private void setPlayState(int state) {
        playState = state;
        if (listener != null) {
            listener.onPlayStateChanged(state);
        }
    }
}
