/*
 * Registered under "bqt" by QqjAdSdk, and supplies only a banner ad type.
 */
package com.renlemex.ad.bqt;

import android.app.Activity;

import com.renlemex.ad.base.QqjAdType;
import com.renlemex.ad.base.QqjBannerAdPlatform;
import com.renlemex.ad.callback.QqjBannerCallback;

/**
 * 百度广告平台：横幅
 */
public class BqtAdPlatform extends QqjBannerAdPlatform {
    @Override
    public QqjAdType<QqjBannerCallback> createQqjBannerAdType(Activity activity) {
        // Passes no inner callback, unlike SmAdPlatform's log callback.
        return new BqtBannerAdType(activity, null);
    }
}
