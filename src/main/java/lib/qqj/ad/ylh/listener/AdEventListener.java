/*
 * Relays the native ad's exposure, click and status-change events for a banner. Exposure fires
 * once, through the banner's showtype: only a value of 1 advances to 2 and fires onShow on the
 * optional callback.
 */
package lib.qqj.ad.ylh.listener;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.renlemex.ad.ylh.view.YlhBannerView;

/**
 * 广点通横幅的曝光、点击和应用状态变化
 */
public class AdEventListener implements NativeADEventListener {
    private final YlhBannerView bannerView;
    private final NativeUnifiedADData ad;

    public AdEventListener(YlhBannerView bannerView, NativeUnifiedADData ad) {
        this.bannerView = bannerView;
        this.ad = ad;
    }

    @Override
    public void onADExposed() {
        // showtype 1 → 2: onShow 只回调一次
        if (bannerView.showtype == 1) {
            bannerView.showtype = 2;
            if (bannerView.callback != null) {
                bannerView.callback.onShow();
            }
        }
    }

    @Override
    public void onADClicked() {
        // Every click is forwarded; there is no one-shot gate here.
        if (bannerView.callback != null) {
            bannerView.callback.onClick();
        }
    }

    @Override
    public void onADStatusChanged() {
        // Each status change re-renders the banner's button from the held ad's current state.
        YlhBannerView.updateAdAction(bannerView.tvBtn, ad);
    }
}
