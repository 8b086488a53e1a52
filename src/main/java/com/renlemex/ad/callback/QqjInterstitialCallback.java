package com.renlemex.ad.callback;

/**
 * 插屏
 */
public interface QqjInterstitialCallback extends QqjBaseAdCallback {
    /**
     * 关闭广告
     */
    void onClose();
}
