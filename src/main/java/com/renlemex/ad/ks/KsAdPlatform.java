/*
 * Builds the KsNativeAdType and KsBannerAdType that QqjBannerAdPlatform asks for, each bound to
 * the given activity and created with null as its second constructor argument.
 */
package com.renlemex.ad.ks;

import android.app.Activity;

import com.renlemex.ad.base.QqjAdType;
import com.renlemex.ad.base.QqjBannerAdPlatform;
import com.renlemex.ad.callback.QqjBannerCallback;
import com.renlemex.ad.callback.QqjNativeCallback;

/**
 * 快手广告平台：横幅和原生
 */
public class KsAdPlatform extends QqjBannerAdPlatform {
    @Override
    public QqjAdType<QqjNativeCallback> createQqjNativeAdType(Activity activity) {
        return new KsNativeAdType(activity, null);
    }

    @Override
    public QqjAdType<QqjBannerCallback> createQqjBannerAdType(Activity activity) {
        return new KsBannerAdType(activity, null);
    }
}
