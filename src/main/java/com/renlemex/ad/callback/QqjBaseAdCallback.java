package com.renlemex.ad.callback;

/**
 * 广告回调的公共部分
 */
public interface QqjBaseAdCallback {
    /**
     * 广告展示
     */
    void onShow();

    /**
     * 广告点击
     */
    void onClick();

    /**
     * 广告出错
     */
    void onError(int code, String msg);
}
