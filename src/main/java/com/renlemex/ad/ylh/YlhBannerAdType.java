/*
 * Loads one unified native ad for the given id and wraps it in a YlhBannerView passed to
 * callback.onLoad. When the SDK reports no ad, callback.onError receives the SDK's code and
 * message.
 */
package com.renlemex.ad.ylh;

import android.app.Activity;

import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.renlemex.ad.QqjAdConf;
import com.renlemex.ad.QqjAdItem;
import com.renlemex.ad.base.QqjBaseAdPlatform;
import com.renlemex.ad.base.QqjBaseAdType;
import com.renlemex.ad.callback.QqjBannerCallback;
import com.renlemex.ad.ylh.view.YlhBannerView;

import java.util.List;

/**
 * 广点通横幅：加载广告 id 的广告，生成 YlhBannerView 交给回调
 */
public class YlhBannerAdType extends QqjBaseAdType<QqjBannerCallback> {

    public YlhBannerAdType(Activity activity, QqjBaseAdPlatform.InnerAdCallBack innerAdCallBack) {
        super(activity, innerAdCallBack);
    }

    @Override
    public boolean handleAdShow(QqjAdItem adItem, final QqjAdConf adConf) {
        // loadData(1) asks for a single ad, and only the first loaded entry is used.
        new NativeUnifiedAD(context, adItem.ad_id, new NativeUnifiedAD.NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                Activity activity = activityWeakReference.get();
                // If the activity is gone by the time the ad arrives, nothing is reported to the
                // callback.
                if (activity != null) {
                    callback.onLoad(new YlhBannerView(activity, list.get(0), adConf, callback));
                }
            }

            @Override
            public void onNoAD(int code, String msg) {
                callback.onError(code, msg);
            }
        }).loadData(1);
        // True only means loading started.
        return true;
    }
}
