/*
 * Banner-only platform whose banner form is YlhBannerAdType, created with a null inner callback.
 */
package com.renlemex.ad.ylh;

import android.app.Activity;

import com.renlemex.ad.base.QqjAdType;
import com.renlemex.ad.base.QqjBannerAdPlatform;
import com.renlemex.ad.callback.QqjBannerCallback;

/**
 * 广点通广告平台：横幅
 */
public class YlhAdPlatform extends QqjBannerAdPlatform {
    @Override
    public QqjAdType<QqjBannerCallback> createQqjBannerAdType(Activity activity) {
        return new YlhBannerAdType(activity, null);
    }
}
