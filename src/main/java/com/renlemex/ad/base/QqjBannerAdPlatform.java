/*
 * Base for third-party platforms whose only ad types come from createQqjBannerAdType and whatever
 * a subclass overrides, such as KsAdPlatform's native type; every other factory here returns null,
 * and init does nothing.
 */
package com.renlemex.ad.base;

import android.app.Activity;
import android.content.Context;

import com.renlemex.ad.callback.QqjInterstitialCallback;
import com.renlemex.ad.callback.QqjNativeCallback;
import com.renlemex.ad.callback.QqjSplashCallback;
import com.renlemex.ad.callback.QqjVideoCallback;

/**
 * 只有横幅（快手另有原生）的第三方平台：广告按广告 id 加载，无需初始化；没有的类型返回 null
 */
public abstract class QqjBannerAdPlatform extends QqjBaseAdPlatform {
    /**
     * Empty, so the one-time init call that QqjAdSdk makes on first use has no effect for these
     * platforms.
     */
    @Override
    public void init(Context context, String appId) {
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
}
