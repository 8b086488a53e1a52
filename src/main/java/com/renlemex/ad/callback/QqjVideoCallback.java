package com.renlemex.ad.callback;

/**
 * 视频
 */

public interface QqjVideoCallback extends QqjBaseAdCallback {
    /**
     * 视频播放完成
     */
    void onVideoComplete();

    /**
     * 播放进度
     * @param progress
     */
    void onProgress(int progress);

    /**
     * 关闭广告
     */
    void onClose();


    /**
     * 广告跳过
     */
    void onSkip();
}
