/*
 * Plays one native video ad sized to the config width. initViews inflates the layout, chooses a
 * layout by template (6 landscape with info bar, 7 portrait, 8 16:9 cover), and starts a muted
 * IjkVideoView driven by a VideoController, with state changes sent to NativeVideoStateListener.
 * Visibility changes report onShow once, resume or pause playback, and start or stop exposure
 * tracking. showFinishView and addComApp add overlay views on top, a finish view for templates 7
 * and 8 and an app strip for template 7 only. The activity is held only weakly, so each use
 * re-reads it and checks existActivity.
 */
package com.renlemex.ad.sm.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.player.VideoView;
import com.renlemex.ad.QqjAdConf;
import com.renlemex.ad.R;
import com.renlemex.ad.callback.QqjNativeCallback;
import com.renlemex.ad.sm.videoplayer.IjkVideoView;
import com.renlemex.ad.sm.videoplayer.VideoController;
import com.renlemex.api.InnerAdContentApi;
import com.renlemex.base.image.ImageManager;

import sdk.core.ad.view.listener.NativeVideoClickListener;
import sdk.core.ad.view.listener.NativeVideoStateListener;
import sdk.core.ad.view.listener.ComAppGoneListener;
import sdk.core.ad.view.listener.PlayFinishListener;
import sdk.core.ad.manager.AdInfoConverter;
import sdk.core.ad.manager.AdExposureTracker;
import sdk.core.ad.manager.AdClickManager;
import sdk.core.util.ActivityUtils;

import java.lang.ref.WeakReference;

public class SmNativeVideoView extends BaseSmNativeView implements View.OnClickListener {
    public Context context;
    public QqjNativeCallback callback;
    public float width = 0;
    public InnerAdContentApi.SmAdInfoBean adInfo;
    public QqjAdConf adConf;
    public FrameLayout frameLayout;
    public ImageView closeIv, voiceIv2;
    public ImageView voiceIv, icom;
    public TextView tvTitle, tvDes, tvAdBtn;
    public int layoutMode = 1; // 1 横屏带信息栏 2 横屏 3 竖屏
    public IjkVideoView oneVideo, otherVideo, currentVideo;
    public WeakReference<Activity> activityWeakReference;
    public LinearLayout adLayout;
    public int displayMode = 1;
    /**
     * True until onShow has been reported once; the first visible change clears it.
     */
    public boolean isShow = true;
    public SmNativeVideoView(Activity activity, InnerAdContentApi.SmAdInfoBean adInfo, QqjAdConf adConf, QqjNativeCallback callback) {
        // The superclass gets the application context, while the activity goes only into the weak
        // reference used for the finish view, the app strip and click handling.
        super(activity.getApplicationContext());
        this.activityWeakReference = new WeakReference<>(activity);
        this.adInfo = adInfo;
        this.callback = callback;
        this.adConf = adConf;
        initViews(activity);
    }

    public final void showFinishView() {
        Activity activity = activityWeakReference.get();
        if (!ActivityUtils.existActivity(activity)) {
            return;
        }
        // Template 6 has its own info bar and gets no finish view.
        if (adInfo.template == 6) {
            return;
        }
        if (adInfo.template == 8) {
            // Template 8 replaces the measured size with 16:9 of the config width, e.g. 720 gives
            // 405; other templates keep the viewHeight from onSizeChanged.
            viewWidth = (int) width;
            viewHeight = (int) (width / 16f * 9f);
        }
        SmPlayFinishView playFishView = new SmPlayFinishView(activity, adInfo);
        if (adInfo.template == 8) { // 小模式
            playFishView.setLittleView();
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lp.width = (int) width;
        lp.height = viewHeight;
        playFishView.setLayoutParams(lp);
        addView(playFishView);
        // The listener gets both this view and the finish view, so it can act on either.
        playFishView.setOnPlayFinshCallback(new PlayFinishListener(this, playFishView));
    }

    /**
     * Cover mode hides the info bar and sizes otherVideo to 16:9, e.g. width 720 gives height 405.
     */
    private void setupCoverVideo() {
        layoutMode = 2;
        adLayout.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp.width = (int) width;
        lp.height = (int) (width / 16f * 9f);
        otherVideo.setLayoutParams(lp);
        setVideo(otherVideo);
    }

    private void setupLandscapeVideo() {
        layoutMode = 1;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp.width = (int) width;
        // 0.5625 is 9/16, the same 16:9 ratio as the cover mode, but this mode keeps the info bar
        // and fills its title, description, button and icon.
        lp.height = (int) (width * 0.5625);
        oneVideo.setLayoutParams(lp);
        tvTitle.setText(adInfo.adTitle);
        tvDes.setText(adInfo.app_name + "  " + adInfo.ad_desc);
        tvAdBtn.setText(adInfo.ad_btn_name);
        ImageManager.loadImage(context, adInfo.app_icon, icom, 0, 0);
        setVideo(oneVideo);
    }

    private void setupPortraitVideo() {
        layoutMode = 3;
        adLayout.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        lp.width = (int) width;
        // Portrait mode uses 9:16, e.g. width 720 gives height 1280.
        lp.height = (int) (width / 9f * 16f);
        otherVideo.setLayoutParams(lp);
        setVideo(otherVideo);
    }

    private void setVideo(IjkVideoView videoView) {
        // stateListener is a field initialiser, so it is set before the constructor body calls
        // initViews, which leads here.
        videoView.setOnStateChangeListener(stateListener);
        videoView.setScreenScaleType(5);
        // The URL is normalised at each of its three uses; the controller and the player get the
        // same string.
        VideoController controller = new VideoController(context, ensureHttpScheme(adInfo.ad_video));
        controller.setShowNet4g(true);
        controller.setUrl(ensureHttpScheme(adInfo.ad_video));
        videoView.setVideoController(controller);

        videoView.setUrl(ensureHttpScheme(adInfo.ad_video));
        videoView.start();
    }

    // 地址缺少协议头时补上 http:
    private String ensureHttpScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!url.contains("http:") && !url.contains("https:")) {
            return "http:" + url;
        }
        return url;
    }

    /**
     * comAppAdded is set before the activity check, so if the activity is gone the strip is never
     * retried; resumeWhenVisible starts false, so visibility alone never resumes playback.
     */
    public boolean resumeWhenVisible = false, comAppAdded = false;

    public void addComApp() {
        if (!comAppAdded) {
            if (adInfo != null && adInfo.template == 7) {
                comAppAdded = true;
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.BOTTOM;
                Activity activity = activityWeakReference.get();
                if (!ActivityUtils.existActivity(activity)) {
                    return;
                }
                SmComAppView comAppView = new SmComAppView(activity, adInfo);
                // The strip is as wide as the video and anchored to the bottom through FrameLayout
                // gravity.
                lp.width = (int) width;
                comAppView.setLayoutParams(lp);
                addView(comAppView);
                comAppView.setAdCallBack(callback);
                comAppView.setGoneCallBack(new ComAppGoneListener(this, comAppView));
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The measured size is stored for showFinishView, which sizes the finish view from
        // viewHeight.
        viewWidth = w;
        viewHeight = h;
    }

    public VideoView.OnStateChangeListener stateListener = new NativeVideoStateListener(this);

    private void initViews(Activity activity) {
        // Without an ad (the attribute-set constructors) or a video URL nothing is inflated and
        // currentVideo stays null, so the visibility and click handlers that check it do nothing.
        if (adInfo == null || TextUtils.isEmpty(adInfo.ad_video)) {
            if (callback != null) {
                callback.onError(2000006, "视频地址为空~");
            }
            return;
        }
        context = activity.getApplicationContext();
        LayoutInflater.from(context).inflate(R.layout.qqj_sdk_sm_nativewater_video_layout, this);
        // Every size below is derived from this config width, starting with the video container.
        width = adConf.getWidth();
        closeIv = findViewById(R.id.close_iv_sm_nativewater_video);
        frameLayout = findViewById(R.id.fraglayout_sm_nativewater_video);
        FrameLayout.LayoutParams frameLayoutLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        frameLayoutLp.width = (int) width;
        frameLayout.setLayoutParams(frameLayoutLp);

        otherVideo = findViewById(R.id.video_other_sm_nativewater_video);
        oneVideo = findViewById(R.id.video_one_sm_nativewater_video);
        tvTitle = findViewById(R.id.tv_title_sm_nativewater_video);
        tvDes = findViewById(R.id.tv_des_sm_nativewater_video);
        icom = findViewById(R.id.icom_sm_nativewater_video);
        adLayout = findViewById(R.id.ad_layout_sm_nativewater_video);
        tvAdBtn = findViewById(R.id.btn_tv_sm_nativewater_video);
        voiceIv = findViewById(R.id.iv_voice_sm_ad_mantle);
        voiceIv2 = findViewById(R.id.iv_voice_sm_ad_mantle2);

        frameLayout.setOnClickListener(this);
        closeIv.setOnClickListener(this);
        // Only voiceIv gets a listener; voiceIv2 just mirrors its icon in onClick.
        voiceIv.setOnClickListener(this);

        // For any template other than 6, 7 or 8 no setup runs, so layoutMode stays 1 and oneVideo
        // becomes currentVideo without a URL or a start call.
        if (adInfo.template == 6) {
            setupLandscapeVideo();
            voiceIv.setVisibility(GONE);
        } else if (adInfo.template == 7) {
            setupPortraitVideo();
        } else if (adInfo.template == 8) {
            setupCoverVideo();
        }
        if (adInfo.isXXgone) {
            closeIv.setVisibility(GONE);
        }

        // Mode 1 plays in oneVideo, and modes 2 and 3 share otherVideo.
        if (layoutMode == 1) {
            currentVideo = oneVideo;
        } else {
            currentVideo = otherVideo;
        }
        // Playback starts muted, so the first tap on the voice icon unmutes and shows the voice-on
        // icon.
        currentVideo.setMute(true);
        currentVideo.setOnClickListener(new NativeVideoClickListener(this));
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (currentVideo == null) {
            return;
        }
        if (visibility == VISIBLE) {
            if (callback != null && isShow) {
                isShow = false;
                callback.onShow();
            }
            // Playback resumes only when resumeWhenVisible has been set and the player is not
            // already playing; exposure restarts on every visible change.
            if (resumeWhenVisible && !currentVideo.isPlaying()) {
                currentVideo.resume();
            }
            AdExposureTracker.getInstance().startExposure(context, adInfo.id + "", adInfo.contentId, 2);
        } else {
            if (currentVideo.isPlaying()) {
                currentVideo.pause();
            }
            AdExposureTracker.getInstance().stopExposure(adInfo.id + "");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fraglayout_sm_nativewater_video) {
            // onClick reaches the callback even when the activity is gone; only the AdClickManager
            // hand-off needs a live activity.
            if (callback != null)
                callback.onClick();
            if (adInfo != null) {
                Activity activity = activityWeakReference.get();
                if (!ActivityUtils.existActivity(activity)) {
                    return;
                }
                AdClickManager.getInstance().onAdClick(activity, AdInfoConverter.convert(adInfo));
            }
        } else if (view.getId() == R.id.close_iv_sm_nativewater_video) {
            closeView(callback);
        } else if (view.getId() == R.id.iv_voice_sm_ad_mantle) {
            if (currentVideo != null) {
                // Mute toggles, and both voice icons switch together so they always show the same
                // state.
                if (currentVideo.isMute()) {
                    voiceIv.setImageResource(R.mipmap.qqj_sdk_ic_advertisement_voice);
                    voiceIv2.setImageResource(R.mipmap.qqj_sdk_ic_advertisement_voice);
                    currentVideo.setMute(false);
                } else {
                    voiceIv.setImageResource(R.mipmap.qqj_sdk_ic_voice_close_mute);
                    voiceIv2.setImageResource(R.mipmap.qqj_sdk_ic_voice_close_mute);
                    currentVideo.setMute(true);
                }
            }
        }
    }

    public int viewWidth = 0;
    public int viewHeight = 0;

    @Override
    public void release() {
        // Once currentVideo is null, a second call throws inside the try and the exception is only
        // printed.
        try {
            currentVideo.release();
            currentVideo = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These constructors leave adInfo, adConf and callback null, so initViews takes its early
     * return without reporting an error.
     */
    public SmNativeVideoView(Activity activity, @Nullable AttributeSet attrs) {
        super(activity.getApplicationContext(), attrs);
        this.activityWeakReference = new WeakReference<>(activity);
        initViews(activity);
    }

    public SmNativeVideoView(Activity activity, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(activity.getApplicationContext(), attrs, defStyleAttr);
        this.activityWeakReference = new WeakReference<>(activity);
        initViews(activity);
    }
}
