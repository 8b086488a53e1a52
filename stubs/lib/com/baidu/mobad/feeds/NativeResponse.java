package com.baidu.mobad.feeds;

import android.view.View;

import org.json.JSONObject;

/**
 * Stand-in for the Baidu ad SDK's native ad response: one ad of the stand-in ad server. Impressions
 * and clicks on the registered view go to the given listener.
 */
public class NativeResponse {

    public interface AdInteractionListener {
        void onADExposed();

        void onAdClick();
    }

    private final JSONObject json;
    private View registeredView;
    private AdInteractionListener listener;

    NativeResponse(JSONObject json) {
        this.json = json;
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDesc() {
        return json.optString("desc");
    }

    public String getImageUrl() {
        return json.optJSONArray("images") == null ? "" : json.optJSONArray("images").optString(0);
    }

    public String getAdLogoUrl() {
        return json.optString("ad_logo");
    }

    public String getBaiduLogoUrl() {
        return json.optString("sdk_logo");
    }

    public void registerViewForInteraction(View view, AdInteractionListener listener) {
        this.registeredView = view;
        this.listener = listener;
    }

    public void recordImpression(View view) {
        if (listener != null && view == registeredView) {
            listener.onADExposed();
        }
    }

    public void handleClick(View view) {
        if (listener != null && view == registeredView) {
            listener.onAdClick();
        }
    }
}
