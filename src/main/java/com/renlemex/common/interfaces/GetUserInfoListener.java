/*
 * Callback for a user-info request: a string on success, or no details on failure.
 */
package com.renlemex.common.interfaces;

/**
 *   功能描述：获取用户信息
 */

public interface GetUserInfoListener {
    void onSuccess(String userInfo);

    void onError();
}
