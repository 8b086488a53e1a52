package com.kwad.sdk.api;

import android.content.Context;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import stubsdk.StubAdServer;

/**
 * Stand-in for the Kuaishou ad SDK's entry point: loads a native ad for an ad id from the stand-in ad server.
 */
public class KsAdSDK {

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> adList);
    }

    public static void loadNativeAd(Context context, String posId, final NativeAdListener listener) {
        StubAdServer.load(context, "ks", posId, new StubAdServer.Callback() {
            @Override
            public void onAd(JSONObject ad) {
                listener.onNativeAdLoad(Collections.singletonList(new KsNativeAd(ad)));
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }
}
