package com.renlemex.sdk.callback;

/**
 * SDK 任务页（QqjWebViewActivity）回调，在主线程调用
 */
public interface QqjSdkTaskCallback {
    /**
     * @param type   回调类型，0 为页面领取奖励
     * @param amount 奖励数量
     */
    void onTaskCallback(int type, int amount);
}
