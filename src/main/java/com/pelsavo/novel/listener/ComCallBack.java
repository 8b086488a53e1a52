/*
 * Callback with no arguments and no result, used for plain notifications.
 */
package com.pelsavo.novel.listener;

/**
 * 通用回调
 */
public interface ComCallBack {
    void callBack();
}
