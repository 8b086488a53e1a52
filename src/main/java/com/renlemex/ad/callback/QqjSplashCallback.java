package com.renlemex.ad.callback;

/**
 * 开屏
 */
public interface QqjSplashCallback extends QqjBaseAdCallback {
    /**
     * 开屏结束：点了跳过或倒计时结束
     */
    void onClose();
}
