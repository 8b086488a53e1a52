/*
 * Builds ad types from SmAdTypes for video, splash, native and banner, each given the activity and
 * the same logCallback; no interstitial type is offered, so that factory returns null, and init
 * ignores the app id.
 */
package com.renlemex.ad.sm;

import android.app.Activity;
import android.content.Context;

import com.renlemex.ad.base.QqjAdType;
import com.renlemex.ad.base.QqjBaseAdPlatform;
import com.renlemex.ad.callback.QqjBannerCallback;
import com.renlemex.ad.callback.QqjInterstitialCallback;
import com.renlemex.ad.callback.QqjNativeCallback;
import com.renlemex.ad.callback.QqjSplashCallback;
import com.renlemex.ad.callback.QqjVideoCallback;

import internal.sdk.util.LogUtils;

/**
 * 自有平台 "sm"：广告内容来自广告服务器
 */
public class SmAdPlatform extends QqjBaseAdPlatform {
    /**
     * One instance per platform object, shared by every ad type it creates; each load detail it
     * receives goes to LogUtils.debug and nowhere else.
     */
    private final InnerAdCallBack logCallback = new InnerAdCallBack() {
        @Override
        public void onAdLoad(String logDetail) {
            LogUtils.debug(logDetail);
        }
    };

    @Override
    public void init(Context context, String appId) {
        // 自有平台不需要初始化第三方 SDK
    }

    @Override
    public QqjAdType<QqjInterstitialCallback> createQqjInterstitialAdType(Activity activity) {
        return null;
    }

    @Override
    public QqjAdType<QqjVideoCallback> createQqjVideoAdType(Activity activity) {
        // A new ad type is built on each call, tied to the given activity.
        return new SmAdTypes.Video(activity, logCallback);
    }

    @Override
    public QqjAdType<QqjSplashCallback> createQqjSplashAdType(Activity activity) {
        return new SmAdTypes.Splash(activity, logCallback);
    }

    @Override
    public QqjAdType<QqjNativeCallback> createQqjNativeAdType(Activity activity) {
        return new SmAdTypes.Native(activity, logCallback);
    }

    @Override
    public QqjAdType<QqjBannerCallback> createQqjBannerAdType(Activity activity) {
        return new SmAdTypes.Banner(activity, logCallback);
    }
}
