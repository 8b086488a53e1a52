/*
 * Generic callback that reports success, or failure with a message string.
 */
package com.renlemex.common.interfaces;

public interface QqjApiListener {
    void onSuccess();

    void onError(String message);
}
