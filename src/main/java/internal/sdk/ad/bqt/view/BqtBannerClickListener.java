/*
 * Passes each click straight to the banner's ad through handleClick(v). The ad field is
 * dereferenced without a check, so it must be set before clicks arrive.
 */
package internal.sdk.ad.bqt.view;

import android.view.View;

import com.renlemex.ad.bqt.view.BqtBannerView;

/**
 * 横幅点击交给百度广告处理
 */
public class BqtBannerClickListener implements View.OnClickListener {
    private final BqtBannerView bannerView;

    public BqtBannerClickListener(BqtBannerView bannerView) {
        this.bannerView = bannerView;
    }

    @Override
    public void onClick(View v) {
        bannerView.ad.handleClick(v);
    }
}
