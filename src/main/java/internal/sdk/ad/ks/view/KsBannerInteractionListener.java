/*
 * Forwards click and show events to the banner's callback at most once each. The banner's
 * isEnabled and isShow flags serve as one-shot gates.
 */
package internal.sdk.ad.ks.view;

import android.view.View;

import com.kwad.sdk.api.KsNativeAd;
import com.renlemex.ad.ks.view.KsBannerView;

/**
 * 快手横幅的展示和点击回调，各只回调一次
 */
public class KsBannerInteractionListener implements KsNativeAd.AdInteractionListener {
    private final KsBannerView bannerView;

    public KsBannerInteractionListener(KsBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onAdClicked(View view, KsNativeAd ad) {
        // The flag is cleared before the callback runs, so repeats are dropped. With no callback
        // the flag stays true, and a later click can still fire.
        if (bannerView.bannerCallback != null && bannerView.isEnabled) {
            bannerView.isEnabled = false;
            bannerView.bannerCallback.onClick();
        }
    }

    @Override
    public void onAdShow(KsNativeAd ad) {
        if (bannerView.bannerCallback != null && bannerView.isShow) {
            bannerView.isShow = false;
            bannerView.bannerCallback.onShow();
        }
    }
}
