/*
 * Callback for a logout request: success, or failure with a message string.
 */
package com.renlemex.common.interfaces;

/**
 * Class: 注销接口
 */
public interface LogOutCallBack {
    void onSuccess();

    void onError(String msg);
}
