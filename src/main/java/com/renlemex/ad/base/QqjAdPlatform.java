package com.renlemex.ad.base;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.renlemex.ad.QqjAdConf;
import com.renlemex.ad.QqjAdItem;
import com.renlemex.ad.callback.QqjBannerCallback;
import com.renlemex.ad.callback.QqjInterstitialCallback;
import com.renlemex.ad.callback.QqjNativeCallback;
import com.renlemex.ad.callback.QqjSplashCallback;
import com.renlemex.ad.callback.QqjVideoCallback;

/**
 * 广告平台
 */
public interface QqjAdPlatform {
    /**
     * 广告平台初始化
     * @param context
     * @param appId
     */
    void init(Context context, String appId);

    /**
     * 展示banner广告
     * @param adItem
     * @param adConf
     * @param activity
     * @param bannerCallback
     * @return
     */
    QqjAdType showBanner(QqjAdItem adItem, QqjAdConf adConf, Activity activity, QqjBannerCallback bannerCallback);

    /**
     * 展示插屏广告
     * @param adItem
     * @param adConf
     * @param activity
     * @param interstitialCallback
     * @return
     */
    QqjAdType showInterstitial(QqjAdItem adItem, QqjAdConf adConf, Activity activity, QqjInterstitialCallback interstitialCallback);

    /**
     * 展示原生广告
     * @param adItem
     * @param adConf
     * @param activity
     * @param nativeCallback
     * @return
     */
    QqjAdType showNative(QqjAdItem adItem, QqjAdConf adConf, Activity activity, QqjNativeCallback nativeCallback);

    /**
     *  展示开屏广告
     * @param adItem
     * @param adConf
     * @param container
     * @param activity
     * @param splashCallback
     * @return
     */
    QqjAdType showSplash(QqjAdItem adItem, QqjAdConf adConf, ViewGroup container, Activity activity, QqjSplashCallback splashCallback);

    /**
     * 展示视频广告
     * @param adItem
     * @param adConf
     * @param activity
     * @param videoCallback
     * @return
     */
    QqjAdType showVideo(QqjAdItem adItem, QqjAdConf adConf, Activity activity, QqjVideoCallback videoCallback);
}
