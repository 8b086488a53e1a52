/*
 * Fetches the place id's ad through StubAdServer as platform "bqt" and passes it on in a
 * one-element list.
 */
package com.baidu.mobad.feeds;

import android.content.Context;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import stubsdk.StubAdServer;

/**
 * Stand-in for the Baidu ad SDK's native ad loader: loads the ad of an ad place id from the stand-in ad server.
 */
public class BaiduNative {

    public interface BaiduNativeNetworkListener {
        void onNativeLoad(List<NativeResponse> list);

        void onNativeFail(int code, String msg);
    }

    private final Context context;
    private final String adPlaceId;
    private final BaiduNativeNetworkListener listener;

    public BaiduNative(Context context, String adPlaceId, BaiduNativeNetworkListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void makeRequest() {
        StubAdServer.load(context, "bqt", adPlaceId, new StubAdServer.Callback() {
            @Override
            public void onAd(JSONObject ad) {
                listener.onNativeLoad(Collections.singletonList(new NativeResponse(ad)));
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onNativeFail(code, msg);
            }
        });
    }
}
