/*
 * Turns a click on the native ad's dislike control into onClose on the native view's callback.
 * When no callback is set, the click does nothing.
 */
package internal.sdk.ad.ks.view;

import android.view.View;

import com.renlemex.ad.ks.view.KsNativeView;

/**
 * 快手原生广告的不感兴趣（关闭）
 */
public class KsNativeDislikeClickListener implements View.OnClickListener {
    private final KsNativeView nativeView;

    public KsNativeDislikeClickListener(KsNativeView nativeView) {
        this.nativeView = nativeView;
    }

    @Override
    public void onClick(View v) {
        if (nativeView.nativeCallback != null) {
            nativeView.nativeCallback.onClose();
        }
    }
}
