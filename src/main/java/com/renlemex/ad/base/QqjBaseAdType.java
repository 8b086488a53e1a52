/*
 * Base for one ad format: the constructor keeps the application context and a weak reference to
 * the activity, and showAd validates a request before delegating to the subclass's handleAdShow.
 * Checks run in the order callback, config, live activity, and only the last two report through
 * the callback.
 */
package com.renlemex.ad.base;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.renlemex.ad.QqjAdConf;
import com.renlemex.ad.QqjAdItem;
import com.renlemex.ad.callback.QqjBaseAdCallback;

import sdk.core.util.ActivityUtils;
import internal.sdk.util.LogUtils;

import java.lang.ref.WeakReference;

/**
 * 广告类型抽象基类
 * @param <C>
 */
public abstract class QqjBaseAdType<C extends QqjBaseAdCallback> implements QqjAdType<C> {
    public Context context;
    public ViewGroup container;
    public C callback;
    /**
     * Weak so a held ad type does not keep a finished activity alive; after destroy clears it,
     * showAd fails the activity check.
     */
    public WeakReference<Activity> activityWeakReference;
    public QqjBaseAdPlatform.InnerAdCallBack innerCallback;

    public QqjBaseAdType(Activity activity, QqjBaseAdPlatform.InnerAdCallBack innerAdCallBack) {
        this.context = activity.getApplicationContext();
        this.activityWeakReference = new WeakReference<>(activity);
        this.innerCallback = innerAdCallBack;
    }

    @Override
    public void destroy() {
        LogUtils.debug("ad destroy.");
        activityWeakReference.clear();
    }


    /**
     * 广告类型需要实现的具体显示内容
     * @param adItem
     * @param adConf
     */
    public abstract boolean handleAdShow(QqjAdItem adItem, QqjAdConf adConf);

    @Override
    public boolean showAd(QqjAdItem adItem, QqjAdConf adConf, ViewGroup container, C callback) {
        // With no callback there is nowhere to report errors, so it only logs and returns false,
        // leaving any earlier container and callback in place.
        if (callback == null) {
            LogUtils.warn("callback is null!!!");
            return false;
        }
        // Stored before the config check so the error calls below reach this callback.
        this.container = container;
        this.callback = callback;
        if (adConf == null) {
            this.callback.onError(1000002, "\u5e7f\u544a\u8bf7\u6c42\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a~");
            return false;
        }
        Activity activity = activityWeakReference.get();
        if (!ActivityUtils.existActivity(activity)) {
            this.callback.onError(1000009, "Activity \u4e0d\u5b58\u5728~");
            return false;
        }

        return handleAdShow(adItem, adConf);
    }
}
