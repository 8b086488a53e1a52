package com.qq.e.ads.nativ;

/**
 * Stand-in for the Tencent ad SDK's listener of a bound native ad's events.
 */
public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADStatusChanged();
}
