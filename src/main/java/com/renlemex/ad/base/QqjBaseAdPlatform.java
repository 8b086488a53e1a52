/*
 * Implements every show method of the platform interface the same way: remember the ad item, ask
 * the subclass factory for the ad type of that format bound to the activity, hand it the item,
 * config and callback, and return it to the caller. Subclasses supply the five create methods, and
 * any of them may return null, in which case nothing is shown and null is returned. Only
 * showSplash forwards a container; the other formats pass null, so their ad types place their own
 * views.
 */
package com.renlemex.ad.base;

import android.app.Activity;
import android.view.ViewGroup;

import com.renlemex.ad.QqjAdConf;
import com.renlemex.ad.QqjAdItem;
import com.renlemex.ad.callback.QqjBannerCallback;
import com.renlemex.ad.callback.QqjInterstitialCallback;
import com.renlemex.ad.callback.QqjNativeCallback;
import com.renlemex.ad.callback.QqjSplashCallback;
import com.renlemex.ad.callback.QqjVideoCallback;

/**
 * 平台抽象实现基类
 * 子类需要实现的内容是返回一个指定广告类型的对象
 */
public abstract class QqjBaseAdPlatform implements QqjAdPlatform {
    /**
     * Last ad item passed to any show method; each call overwrites it, so with several ads in
     * flight it holds only the most recent one.
     */
    public QqjAdItem adItem;

    @Override
    public QqjAdType showBanner(QqjAdItem adItem, QqjAdConf adConf, Activity activity, QqjBannerCallback bannerCallback) {
        this.adItem = adItem;
        // The factory runs before the null check; a null result skips showAd, the caller receives
        // null, and no callback fires from here.
        QqjAdType<QqjBannerCallback> adType = createQqjBannerAdType(activity);
        if (adType != null) {
            // The boolean from showAd is dropped; a rejected request is reported only through the
            // callback, and the caller still gets the ad type back.
            adType.showAd(adItem, adConf, null, bannerCallback);
        }
        return adType;
    }

    @Override
    public QqjAdType showInterstitial(QqjAdItem adItem, QqjAdConf adConf, Activity activity, QqjInterstitialCallback interstitialCallback) {
        this.adItem = adItem;
        QqjAdType<QqjInterstitialCallback> adType = createQqjInterstitialAdType(activity);
        if (adType != null) {
            adType.showAd(adItem, adConf, null, interstitialCallback);
        }
        return adType;
    }

    @Override
    public QqjAdType showNative(QqjAdItem adItem, QqjAdConf adConf, Activity activity, QqjNativeCallback nativeCallback) {
        this.adItem = adItem;
        QqjAdType<QqjNativeCallback> adType = createQqjNativeAdType(activity);
        if (adType != null) {
            adType.showAd(adItem, adConf, null, nativeCallback);
        }
        return adType;
    }

    @Override
    public QqjAdType showSplash(QqjAdItem adItem, QqjAdConf adConf, ViewGroup container, Activity activity, QqjSplashCallback splashCallback) {
        this.adItem = adItem;
        QqjAdType<QqjSplashCallback> adType = createQqjSplashAdType(activity);
        if (adType != null) {
            adType.showAd(adItem, adConf, container, splashCallback);
        }
        return adType;
    }

    @Override
    public QqjAdType showVideo(QqjAdItem adItem, QqjAdConf adConf, Activity activity, QqjVideoCallback videoCallback) {
        this.adItem = adItem;
        QqjAdType<QqjVideoCallback> adType = createQqjVideoAdType(activity);
        if (adType != null) {
            adType.showAd(adItem, adConf, null, videoCallback);
        }
        return adType;
    }

    /**
     * 创建 指定广告平台 的 插屏广告类型 对象
     * @param activity
     * @return
     */
    public abstract QqjAdType<QqjInterstitialCallback> createQqjInterstitialAdType(Activity activity);

    /**
     * 创建 指定广告平台 的 视频广告类型 对象
     * @param activity
     * @return
     */
    public abstract QqjAdType<QqjVideoCallback> createQqjVideoAdType(Activity activity);

    /**
     * 创建 指定广告平台 的 开屏广告类型 对象
     * @param activity
     * @return
     */
    public abstract QqjAdType<QqjSplashCallback> createQqjSplashAdType(Activity activity);

    /**
     * 创建 指定广告平台 的 原生广告类型 对象
     * @param activity
     * @return
     */
    public abstract QqjAdType<QqjNativeCallback> createQqjNativeAdType(Activity activity);

    /**
     * 创建 指定广告平台 的 横幅广告类型 对象
     * @param activity
     * @return
     */
    public abstract QqjAdType<QqjBannerCallback> createQqjBannerAdType(Activity activity);


    /**
     * 内部回调，用于方便进行处理
     */
    public interface InnerAdCallBack {
        /**
         * 通知有广告消息需要记录
         * @param logDetail
         */
        void onAdLoad(String logDetail);
    }
}
