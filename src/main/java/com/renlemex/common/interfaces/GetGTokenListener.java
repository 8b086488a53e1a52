/*
 * Callback for a token request: the token on success, or no details on failure.
 */
package com.renlemex.common.interfaces;

/**
 *   功能描述：获取token
 */

public interface GetGTokenListener {
    void onSuccess(String token);

    void onError();
}
