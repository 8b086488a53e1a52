package com.renlemex.ad.bqt;

import android.app.Activity;
import android.content.Context;

import com.renlemex.ad.base.QqjAdType;
import com.renlemex.ad.base.QqjBaseAdPlatform;
import com.renlemex.ad.callback.QqjBannerCallback;
import com.renlemex.ad.callback.QqjInterstitialCallback;
import com.renlemex.ad.callback.QqjNativeCallback;
import com.renlemex.ad.callback.QqjSplashCallback;
import com.renlemex.ad.callback.QqjVideoCallback;

/**
 * 百度广告平台：横幅
 */
public class BqtAdPlatform extends QqjBaseAdPlatform {
    @Override
    public void init(Context context, String appId) {
        // 广告按广告 id 加载，无需初始化
    }

    @Override
    public QqjAdType<QqjInterstitialCallback> createQqjInterstitialAdType(Activity activity) {
        return null;
    }

    @Override
    public QqjAdType<QqjVideoCallback> createQqjVideoAdType(Activity activity) {
        return null;
    }

    @Override
    public QqjAdType<QqjSplashCallback> createQqjSplashAdType(Activity activity) {
        return null;
    }

    @Override
    public QqjAdType<QqjNativeCallback> createQqjNativeAdType(Activity activity) {
        return null;
    }

    @Override
    public QqjAdType<QqjBannerCallback> createQqjBannerAdType(Activity activity) {
        return new BqtBannerAdType(activity, null);
    }
}
