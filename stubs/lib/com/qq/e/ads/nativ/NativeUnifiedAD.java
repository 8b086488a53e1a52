/*
 * Fetches one ad through StubAdServer as platform "ylh" and passes it on in a one-element list;
 * the count argument is ignored.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import stubsdk.StubAdServer;

/**
 * Stand-in for the Tencent ad SDK's native ad loader: loads the ad of a position id from the stand-in ad server.
 */
public class NativeUnifiedAD {

    public interface NativeADUnifiedListener {
        void onADLoaded(List<NativeUnifiedADData> list);

        void onNoAD(int code, String msg);
    }

    private final Context context;
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadData(int count) {
        StubAdServer.load(context, "ylh", posId, new StubAdServer.Callback() {
            @Override
            public void onAd(JSONObject ad) {
                listener.onADLoaded(Collections.singletonList(new NativeUnifiedADData(ad)));
            }

            @Override
            public void onFail(int code, String msg) {
                listener.onNoAD(code, msg);
            }
        });
    }
}
