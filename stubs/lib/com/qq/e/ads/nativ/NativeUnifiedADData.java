/*
 * Wraps one fetched ad and keeps its own app status, which starts from app_status and changes only
 * when a click on an app ad moves it to downloading (4). Exposure is reported once, on the
 * container's first attach.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for the Tencent ad SDK's native ad data: one ad of the stand-in ad server. Exposure of
 * the bound container and clicks on the clickable views go to the event listener.
 */
public class NativeUnifiedADData {

    private final JSONObject json;
    private NativeADEventListener listener;
    private int appStatus;

    NativeUnifiedADData(JSONObject json) {
        this.json = json;
        this.appStatus = json.optInt("app_status");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDesc() {
        return json.optString("desc");
    }

    public String getImgUrl() {
        return json.optJSONArray("images") == null ? "" : json.optJSONArray("images").optString(0);
    }

    /**
     * 下载类广告（interaction_type 1）是应用广告
     */
    public boolean isAppAd() {
        return json.optInt("interaction_type") == 1;
    }

    /**
     * 0 未安装, 1 已安装, 2 可更新, 4 下载中, 8 已下载, 16 下载失败
     */
    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return json.optInt("progress");
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    /**
     * The context, logoParams and customClickableViews are ignored, so no platform logo is placed,
     * unlike the SDK, which puts one in the container.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickableViews, List<View> customClickableViews) {
        for (View v : clickableViews) {
            v.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onADClicked();
                }
                // 点击未安装、可更新或下载失败的应用广告即开始下载
                if (isAppAd() && (appStatus == 0 || appStatus == 2 || appStatus == 16)) {
                    appStatus = 4;
                    if (listener != null) {
                        listener.onADStatusChanged();
                    }
                }
            });
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (listener != null) {
                    listener.onADExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
