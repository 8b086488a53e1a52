/*
 * Forwards click and show events for a native ad to its view's callback at most once each. The
 * view's isClick and isShow flags gate the two events.
 */
package internal.sdk.ad.ks.view;

import android.view.View;

import com.kwad.sdk.api.KsNativeAd;
import com.renlemex.ad.ks.view.KsNativeView;

/**
 * 快手原生广告的展示和点击回调，各只回调一次
 */
public class KsNativeInteractionListener implements KsNativeAd.AdInteractionListener {
    private final KsNativeView nativeView;

    public KsNativeInteractionListener(KsNativeView nativeView) {
        this.nativeView = nativeView;
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ad) {
        // The flag is cleared before calling out, so a repeated click is dropped. Without a
        // callback the flag stays true for a later attempt.
        if (nativeView.nativeCallback != null && nativeView.isClick) {
            nativeView.isClick = false;
            nativeView.nativeCallback.onClick();
        }
    }

    @Override
    public void onAdShow(KsNativeAd ad) {
        if (nativeView.nativeCallback != null && nativeView.isShow) {
            nativeView.isShow = false;
            nativeView.nativeCallback.onShow();
        }
    }
}
