/*
 * Requests a native ad from the BaiduNative loader for the item's ad_id and wraps the first
 * response in a BqtBannerView, which is handed to the callback's onLoad. The context, the activity
 * weak reference and the callback come from QqjBaseAdType.
 */
package com.renlemex.ad.bqt;

import android.app.Activity;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.renlemex.ad.QqjAdConf;
import com.renlemex.ad.QqjAdItem;
import com.renlemex.ad.base.QqjBaseAdPlatform;
import com.renlemex.ad.base.QqjBaseAdType;
import com.renlemex.ad.bqt.view.BqtBannerView;
import com.renlemex.ad.callback.QqjBannerCallback;

import java.util.List;

/**
 * 百度横幅：加载广告 id 的广告，生成 BqtBannerView 交给回调
 */
public class BqtBannerAdType extends QqjBaseAdType<QqjBannerCallback> {

    public BqtBannerAdType(Activity activity, QqjBaseAdPlatform.InnerAdCallBack innerAdCallBack) {
        super(activity, innerAdCallBack);
    }

    @Override
    public boolean handleAdShow(QqjAdItem adItem, final QqjAdConf adConf) {
        new BaiduNative(context, adItem.ad_id, new BaiduNative.BaiduNativeNetworkListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                Activity activity = activityWeakReference.get();
                if (activity != null) {
                    // If the activity was collected before the response arrived, no view is built
                    // and the callback hears nothing.
                    callback.onLoad(new BqtBannerView(activity, list.get(0), adConf, callback));
                }
            }

            @Override
            public void onNativeFail(int code, String msg) {
                callback.onError(code, msg);
            }
        }).makeRequest();
        // True only means the request has started; the ad itself arrives later through the
        // listener.
        return true;
    }
}
