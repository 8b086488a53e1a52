/*
 * Turns an ad id into a shown ad of one of four forms. SmAdType.handleAdShow sends the id with the
 * request map built from the ad config. On success it checks that the weakly held activity still
 * exists, sends a load notice to the inner callback and hands the content to the subclass's show.
 * Banner and Native pass a built view to callback.onLoad, Splash adds its view to container and
 * reports onShow, and Video opens a full-screen activity. A failed request and a gone activity
 * both end in callback.onError.
 */
package com.renlemex.ad.sm;

import android.app.Activity;

import com.renlemex.ad.QqjAdConf;
import com.renlemex.ad.QqjAdItem;
import com.renlemex.ad.QqjAdSdk;
import com.renlemex.ad.base.QqjBaseAdPlatform;
import com.renlemex.ad.base.QqjBaseAdType;
import com.renlemex.ad.callback.QqjBannerCallback;
import com.renlemex.ad.callback.QqjBaseAdCallback;
import com.renlemex.ad.callback.QqjNativeCallback;
import com.renlemex.ad.callback.QqjSplashCallback;
import com.renlemex.ad.callback.QqjVideoCallback;
import com.renlemex.ad.sm.view.SmBannerItemView;
import com.renlemex.ad.sm.view.SmNativeVideoView;
import com.renlemex.ad.sm.view.SmNativeWaterView;
import com.renlemex.ad.sm.view.SmSplashView;
import com.renlemex.api.InnerAdContentApi;
import com.renlemex.common.interfaces.HttpCallListener;

import sdk.core.util.ActivityUtils;

/**
 * 自有平台的广告类型：先按广告 id 向广告服务器取内容，再生成视图
 */
public class SmAdTypes {

    /**
     * Base of the four forms below: subclasses implement only show, which runs on the success path
     * after the activity has been confirmed to exist.
     */
    public abstract static class SmAdType<C extends QqjBaseAdCallback> extends QqjBaseAdType<C> {

        public SmAdType(Activity activity, QqjBaseAdPlatform.InnerAdCallBack innerAdCallBack) {
            super(activity, innerAdCallBack);
        }

        @Override
        public boolean handleAdShow(QqjAdItem adItem, final QqjAdConf adConf) {
            InnerAdContentApi.request(adItem.ad_id, QqjAdSdk.getRequestMap(adConf), new HttpCallListener<InnerAdContentApi.SmAdInfoBean>() {
                @Override
                public void onSuccess(InnerAdContentApi.SmAdInfoBean adInfo) {
                    // The activity is held weakly and may have been destroyed while the request
                    // was in flight; then the ad fails with code 1000009 and no view is built.
                    Activity activity = activityWeakReference.get();
                    if (!ActivityUtils.existActivity(activity)) {
                        callback.onError(1000009, "Activity 不存在~");
                        return;
                    }
                    // The inner callback may be null, so the load notice with the content id and
                    // template is sent only when one was given.
                    if (innerCallback != null) {
                        innerCallback.onAdLoad("sm ad " + adInfo.id + " template " + adInfo.template);
                    }
                    show(activity, adInfo, adConf);
                }

                @Override
                public void onError(int code, String message) {
                    // Server or network errors pass through with their own code and message.
                    callback.onError(code, message);
                }
            });
            // True only means the request was sent; the result arrives later through callback.
            return true;
        }

        public abstract void show(Activity activity, InnerAdContentApi.SmAdInfoBean adInfo, QqjAdConf adConf);
    }

    public static class Banner extends SmAdType<QqjBannerCallback> {
        public Banner(Activity activity, QqjBaseAdPlatform.InnerAdCallBack innerAdCallBack) {
            super(activity, innerAdCallBack);
        }

        @Override
        public void show(Activity activity, InnerAdContentApi.SmAdInfoBean adInfo, QqjAdConf adConf) {
            callback.onLoad(new SmBannerItemView(activity, adInfo, adConf, callback));
        }
    }

    public static class Native extends SmAdType<QqjNativeCallback> {
        public Native(Activity activity, QqjBaseAdPlatform.InnerAdCallBack innerAdCallBack) {
            super(activity, innerAdCallBack);
        }

        @Override
        public void show(Activity activity, InnerAdContentApi.SmAdInfoBean adInfo, QqjAdConf adConf) {
            // Templates 6, 7 and 8 are the video forms in the SmAdInfoBean template list. Every
            // other value, unknown ones included, gets the image view: template 5 gives
            // SmNativeWaterView and template 7 gives SmNativeVideoView.
            if (adInfo.template >= 6 && adInfo.template <= 8) {
                SmNativeVideoView view = new SmNativeVideoView(activity, adInfo, adConf, callback);
                // 没有视频地址时视图已回调 onError
                if (view.currentVideo != null) {
                    callback.onLoad(view);
                }
            } else {
                callback.onLoad(new SmNativeWaterView(activity, adInfo, adConf, callback));
            }
        }
    }

    public static class Splash extends SmAdType<QqjSplashCallback> {
        public Splash(Activity activity, QqjBaseAdPlatform.InnerAdCallBack innerAdCallBack) {
            super(activity, innerAdCallBack);
        }

        @Override
        public void show(Activity activity, InnerAdContentApi.SmAdInfoBean adInfo, QqjAdConf adConf) {
            // The splash view gets the callback for its own events, and onShow is reported as soon
            // as the view is added to container.
            SmSplashView view = new SmSplashView(activity, adInfo);
            view.setAdCallBack(callback);
            container.addView(view);
            callback.onShow();
        }
    }

    public static class Video extends SmAdType<QqjVideoCallback> {
        public Video(Activity activity, QqjBaseAdPlatform.InnerAdCallBack innerAdCallBack) {
            super(activity, innerAdCallBack);
        }

        @Override
        public void show(Activity activity, InnerAdContentApi.SmAdInfoBean adInfo, QqjAdConf adConf) {
            // The video activity reports onShow, progress, completion and close itself; an empty
            // video address fails there with 2000006 before anything opens.
            SmVideoAdActivity.start(activity, adInfo, callback);
        }
    }
}
