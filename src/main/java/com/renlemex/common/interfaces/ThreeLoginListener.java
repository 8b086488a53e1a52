/*
 * Callback for third-party login: success, error or user cancel, each tied to an openId.
 */
package com.renlemex.common.interfaces;

/**
 *   功能描述：第三方登录
 */

public interface ThreeLoginListener {
    void onSuccess(String openId);

    void onError(int code, String message, String openId);

    void cancel();
}
