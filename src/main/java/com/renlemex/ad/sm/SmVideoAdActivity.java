/*
 * Plays a full-screen video ad in an activity whose layout is built in code: a video view, a
 * countdown label top-left and a close label top-right. start hands over the ad content and
 * callback through two static fields, which onCreate takes and clears. Player state changes drive
 * the countdown: while playing, a tick runs every second and reports the remaining seconds, and on
 * completion the label hides and onVideoComplete fires. A click on the video reports a click and
 * opens the ad through AdClickManager, and destruction releases the player and reports onClose.
 */
package com.renlemex.ad.sm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.VideoView;
import com.renlemex.ad.callback.QqjVideoCallback;
import com.renlemex.ad.sm.videoplayer.IjkVideoView;
import com.renlemex.api.InnerAdContentApi;

import sdk.core.ad.manager.AdClickManager;
import sdk.core.ad.manager.AdInfoConverter;

/**
 * 自有平台的全屏视频广告：播放时每秒回调剩余秒数（onProgress），播完回调 onVideoComplete，关闭回调 onClose
 */
public class SmVideoAdActivity extends Activity implements VideoView.OnStateChangeListener, View.OnClickListener {
    /**
     * The next onCreate reads these fields and clears them; a later start before that replaces
     * them.
     */
    private static InnerAdContentApi.SmAdInfoBean pendingInfo;
    private static QqjVideoCallback pendingCallback;

    public InnerAdContentApi.SmAdInfoBean adInfo;
    public QqjVideoCallback callback;
    public IjkVideoView videoView;
    public TextView timeTv, closeTv;
    /**
     * Makes onShow fire once, even when playback pauses and plays again.
     */
    private boolean shown;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Rounds the remaining time up to whole seconds: with duration 15000 ms and position
            // 14200 ms, (800 + 999) / 1000 = 1, so the label shows 1 rather than 0 until the end.
            long left = (videoView.getDuration() - videoView.getCurrentPosition() + 999) / 1000;
            timeTv.setText(left + " 秒");
            callback.onProgress((int) left);
            // Reschedules itself every second; onPlayStateChanged removes it on each state change,
            // so only one chain runs at a time.
            handler.postDelayed(this, 1000);
        }
    };

    public static void start(Activity activity, InnerAdContentApi.SmAdInfoBean adInfo, QqjVideoCallback callback) {
        // An empty video address fails with 2000006 before any activity is started.
        if (TextUtils.isEmpty(adInfo.ad_video)) {
            callback.onError(2000006, "视频地址为空~");
            return;
        }
        pendingInfo = adInfo;
        pendingCallback = callback;
        activity.startActivity(new Intent(activity, SmVideoAdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adInfo = pendingInfo;
        callback = pendingCallback;
        pendingInfo = null;
        pendingCallback = null;
        // With no pending content the activity closes at once. videoView stays null and callback
        // stays null, so onDestroy skips the release and onClose.
        if (adInfo == null) {
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        videoView = new IjkVideoView(this);
        videoView.setOnClickListener(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        timeTv = addText(root, "", Gravity.TOP | Gravity.START);
        closeTv = addText(root, "关闭", Gravity.TOP | Gravity.END);
        closeTv.setOnClickListener(this);
        setContentView(root);

        videoView.setOnStateChangeListener(this);
        String url = adInfo.ad_video;
        if (!url.contains("http:") && !url.contains("https:")) {
            url = "http:" + url;
        }
        videoView.setUrl(url);
        videoView.start();
    }

    private TextView addText(FrameLayout root, String text, int gravity) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        // Half-transparent black behind white text; padding and margins are raw pixels, not dp.
        tv.setBackgroundColor(0x80000000);
        tv.setPadding(24, 12, 24, 12);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
        lp.setMargins(32, 32, 32, 32);
        root.addView(tv, lp);
        return tv;
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Each state change first cancels the pending tick, so pausing or buffering freezes the
        // countdown and a return to playing starts one fresh chain.
        handler.removeCallbacks(tick);
        if (playState == VideoView.STATE_PLAYING) {
            if (!shown) {
                shown = true;
                callback.onShow();
            }
            // The first tick runs at once, so the label and onProgress update without a one-second
            // delay.
            tick.run();
        } else if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            timeTv.setVisibility(View.GONE);
            callback.onVideoComplete();
        }
    }

    @Override
    public void onClick(View v) {
        // Any click other than on the close label comes from the video view and counts as an ad
        // click.
        if (v == closeTv) {
            finish();
        } else {
            callback.onClick();
            AdClickManager.getInstance().onAdClick(this, AdInfoConverter.convert(adInfo));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // videoView is null only when onCreate returned early. The listener is cleared before
        // release so that a late state change neither restarts the tick nor reaches the callback.
        if (videoView != null) {
            handler.removeCallbacks(tick);
            videoView.setOnStateChangeListener(null);
            videoView.release();
            callback.onClose();
        }
    }
}
