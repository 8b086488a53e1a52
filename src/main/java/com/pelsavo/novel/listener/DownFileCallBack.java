/*
 * Callback reporting a download's status, speed and file path.
 */
package com.pelsavo.novel.listener;

public interface DownFileCallBack {
    /**
     * 下载状态回调
     */
    void onDownloadProgress(int status, float speed, String path);
}
