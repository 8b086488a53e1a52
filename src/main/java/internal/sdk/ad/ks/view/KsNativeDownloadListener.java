/*
 * Reuses the banner download listener's label updates for a native ad, driving the view holder's
 * download button.
 */
package internal.sdk.ad.ks.view;

import com.kwad.sdk.api.KsNativeAd;
import com.renlemex.ad.ks.view.KsNativeView;

/**
 * 快手原生广告的下载按钮显示应用的下载状态
 */
public class KsNativeDownloadListener extends KsBannerDownloadListener {
    public KsNativeDownloadListener(KsNativeView nativeView, KsNativeView.AdViewHolder viewHolder, KsNativeAd ad) {
        super(null, viewHolder.downloadBtn, ad);
    }
}
