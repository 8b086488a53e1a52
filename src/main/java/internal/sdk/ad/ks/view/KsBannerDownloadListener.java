/*
 * Mirrors the app-download lifecycle onto the action TextView and overwrites the whole label at
 * each state. Idle restores the ad's own action description, and progress shows a percentage.
 * Finished, installed and failed show prompts to install, to open and to retry.
 */
package internal.sdk.ad.ks.view;

import android.widget.TextView;

import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsNativeAd;
import com.renlemex.ad.ks.view.KsBannerView;

/**
 * 快手横幅按钮显示应用的下载状态
 */
public class KsBannerDownloadListener implements KsAppDownloadListener {
    private final TextView tvAction;
    private final KsNativeAd ad;

    public KsBannerDownloadListener(KsBannerView bannerView, TextView tvAction, KsNativeAd ad) {
        this.tvAction = tvAction;
        this.ad = ad;
    }

    @Override
    public void onIdle() {
        tvAction.setText(ad.getActionDescription());
    }

    @Override
    public void onProgressUpdate(int progress) {
        // A progress of 42 renders as "下载中 42%". The value is shown as given, with no clamping.
        tvAction.setText("下载中 " + progress + "%");
    }

    @Override
    public void onDownloadFinished() {
        tvAction.setText("立即安装");
    }

    @Override
    public void onInstalled() {
        tvAction.setText("立即打开");
    }

    @Override
    public void onDownloadFailed() {
        tvAction.setText("下载失败，重新下载");
    }
}
