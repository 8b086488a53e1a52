/*
 * Wraps one ad object fetched through StubAdServer, and its getters read that JSON directly, so a
 * missing field gives an empty string or zero. Each click view reports its clicks to the listener.
 * The ad container reports a single show, the first time it is attached to a window. The video
 * view plays the ad's URL at once through the platform VideoView.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Kuaishou ad SDK's native ad: one ad of the stand-in ad server. Shows and clicks
 * on the registered views go to the given listener.
 */
public class KsNativeAd {

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);
    }

    private final JSONObject json;

    KsNativeAd(JSONObject json) {
        this.json = json;
    }

    public String getAdDescription() {
        return json.optString("desc");
    }

    public String getActionDescription() {
        return json.optString("action_text");
    }

    public String getAppName() {
        return json.optString("app_name");
    }

    public String getProductName() {
        return json.optString("title");
    }

    public String getAppIconUrl() {
        return json.optString("icon");
    }

    /**
     * 1 视频, 2 单图, 3 组图
     */
    public int getMaterialType() {
        return json.optInt("material_type");
    }

    /**
     * 1 应用下载, 2 落地页
     */
    public int getInteractionType() {
        return json.optInt("interaction_type");
    }

    public List<KsImage> getImageList() {
        List<KsImage> list = new ArrayList<>();
        JSONArray images = json.optJSONArray("images");
        for (int i = 0; images != null && i < images.length(); i++) {
            list.add(new KsImage(images.optString(i)));
        }
        return list;
    }

    /**
     * 平台角标：一块纯色占位图
     */
    public Bitmap getSdkLogo() {
        Bitmap logo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GRAY);
        return logo;
    }

    /**
     * Reports the app's download state at once (app_status: 0 未安装, 1 已安装, 4 下载中, 8 已下载, 16 下载失败).
     */
    public void setDownloadListener(KsAppDownloadListener listener) {
        switch (json.optInt("app_status")) {
            case 1:
                listener.onInstalled();
                break;
            case 4:
                listener.onProgressUpdate(json.optInt("progress"));
                break;
            case 8:
                listener.onDownloadFinished();
                break;
            case 16:
                listener.onDownloadFailed();
                break;
            default:
                listener.onIdle();
                break;
        }
    }

    public void registerViewForInteraction(ViewGroup adView, List<View> clickViews, final AdInteractionListener listener) {
        for (View v : clickViews) {
            v.setOnClickListener(view -> listener.onAdClicked(view, this));
        }
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                listener.onAdShow(KsNativeAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * The ad's video, playing (muted unless the config enables sound).
     */
    public View getVideoView(Context context, final KsAdVideoPlayConfig config) {
        VideoView videoView = new VideoView(context);
        videoView.setOnPreparedListener(mp -> mp.setVolume(config.soundEnable ? 1 : 0, config.soundEnable ? 1 : 0));
        videoView.setVideoURI(Uri.parse(json.optString("video")));
        videoView.start();
        return videoView;
    }
}
