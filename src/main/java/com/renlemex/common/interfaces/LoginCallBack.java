/*
 * Callback for a phone login request: success or failure, with no payload.
 */
package com.renlemex.common.interfaces;

/**
 *   功能描述：手机号登录
 */

public interface LoginCallBack {
    void onSuccess();

    void onError();
}
