package com.renlemex.common.interfaces;

/**
 * Class: 回调
 */
public interface HttpCallListener<R> {
    /**
     * 返回成功
     */
    void onSuccess(R r);

    /**
     * 返回失败
     */
    void onError(int code, String message);
}
