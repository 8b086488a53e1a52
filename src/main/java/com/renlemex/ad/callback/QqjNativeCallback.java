package com.renlemex.ad.callback;

import android.view.View;

/**
 * 原生
 */
public interface QqjNativeCallback extends QqjBaseAdCallback {
    /**
     * 广告视图已生成，由调用方放进自己的容器
     * @param view
     */
    void onLoad(View view);

    /**
     * 关闭广告
     */
    void onClose();
}
