/*
 * Uses the same KsAdSDK native load as the banner type but wraps the first loaded ad in a
 * KsNativeView, so the callback receives a native-style view for the item's ad_id.
 */
package com.renlemex.ad.ks;

import android.app.Activity;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsNativeAd;
import com.renlemex.ad.QqjAdConf;
import com.renlemex.ad.QqjAdItem;
import com.renlemex.ad.base.QqjBaseAdPlatform;
import com.renlemex.ad.base.QqjBaseAdType;
import com.renlemex.ad.callback.QqjNativeCallback;
import com.renlemex.ad.ks.view.KsNativeView;

import java.util.List;

/**
 * 快手原生广告：加载广告 id 的广告，生成 KsNativeView 交给回调
 */
public class KsNativeAdType extends QqjBaseAdType<QqjNativeCallback> {

    public KsNativeAdType(Activity activity, QqjBaseAdPlatform.InnerAdCallBack innerAdCallBack) {
        super(activity, innerAdCallBack);
    }

    @Override
    public boolean handleAdShow(QqjAdItem adItem, final QqjAdConf adConf) {
        KsAdSDK.loadNativeAd(context, adItem.ad_id, new KsAdSDK.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }

            @Override
            public void onNativeAdLoad(List<KsNativeAd> adList) {
                Activity activity = activityWeakReference.get();
                // The activity is held weakly; once it is gone, the result is dropped and onLoad
                // is not called.
                if (activity != null) {
                    callback.onLoad(new KsNativeView(activity, adList.get(0), adConf, callback));
                }
            }
        });
        // True just reports that the load was started.
        return true;
    }
}
