/*
 * Relays the native ad's exposure and click events to the banner's optional callback. Exposure is
 * gated by the banner's showtype: only when it is 1 does it move to 2 and fire onShow, so repeated
 * exposures, or any other showtype, report nothing.
 */
package internal.sdk.ad.bqt.view;

import com.baidu.mobad.feeds.NativeResponse;
import com.renlemex.ad.bqt.view.BqtBannerView;

/**
 * 百度横幅的曝光和点击回调
 */
public class BqtBannerInteractionListener implements NativeResponse.AdInteractionListener {
    private final BqtBannerView bannerView;

    public BqtBannerInteractionListener(BqtBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onADExposed() {
        // showtype 1 → 2: onShow 只回调一次
        if (bannerView.showtype == 1) {
            bannerView.showtype = 2;
            if (bannerView.bannerCallback != null) {
                bannerView.bannerCallback.onShow();
            }
        }
    }

    @Override
    public void onAdClick() {
        // Clicks have no one-shot gate: every click reaches onClick.
        if (bannerView.bannerCallback != null) {
            bannerView.bannerCallback.onClick();
        }
    }
}
