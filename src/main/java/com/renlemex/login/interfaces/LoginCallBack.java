/*
 * Callback for a login flow that either finishes or fails with an integer code.
 */
package com.renlemex.login.interfaces;

public interface LoginCallBack {

    void onFinish();

    void onError(int code);
}
