package com.renlemex.ad.callback;

/**
 * 视频播放结束页的操作
 */
public interface QqjOnPlayFinshCallback {
    /**
     * 重播
     */
    void onReplay();

    /**
     * 点击按钮
     */
    void onBtnClick();

    /**
     * 关闭
     */
    void onClose();
}
