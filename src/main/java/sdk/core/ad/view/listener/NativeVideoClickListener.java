/*
 * Sends a tap on the video picture to the native video view's own onClick with its frameLayout as
 * the source, so both taps share one click path.
 */
package sdk.core.ad.view.listener;

import android.view.View;

import com.renlemex.ad.sm.view.SmNativeVideoView;

/**
 * 点击视频画面与点击广告区域相同
 */
public class NativeVideoClickListener implements View.OnClickListener {
    private final SmNativeVideoView view;

    public NativeVideoClickListener(SmNativeVideoView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.onClick(view.frameLayout);
    }
}
