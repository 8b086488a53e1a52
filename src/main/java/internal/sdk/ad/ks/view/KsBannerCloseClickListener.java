/*
 * Turns a click on the close control into onClose on the banner's callback. With no callback the
 * click does nothing, and the view is not hidden here.
 */
package internal.sdk.ad.ks.view;

import android.view.View;

import com.renlemex.ad.ks.view.KsBannerView;

/**
 * 快手横幅关闭
 */
public class KsBannerCloseClickListener implements View.OnClickListener {
    private final KsBannerView bannerView;

    public KsBannerCloseClickListener(KsBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onClick(View v) {
        if (bannerView.bannerCallback != null) {
            bannerView.bannerCallback.onClose();
        }
    }
}
