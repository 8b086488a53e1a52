/*
 * Handles taps on the splash image. The view's callback hears onClick only while isClick is true,
 * which is then cleared. Every tap goes to AdClickManager, which reports the click and opens the
 * landing page.
 */
package sdk.core.ad.sm.view;

import android.app.Activity;
import android.view.View;

import com.renlemex.ad.sm.view.SmSplashView;

import sdk.core.ad.manager.AdClickManager;
import sdk.core.ad.manager.AdInfoConverter;

/**
 * 点击开屏图片：广告点击
 */
public class SplashImageClickListener implements View.OnClickListener {
    private final SmSplashView view;
    private final Activity activity;

    public SplashImageClickListener(SmSplashView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (view.callback != null && view.isClick) {
            view.isClick = false;
            view.callback.onClick();
        }
        // This sits outside the isClick check, so each repeated tap reports another click.
        AdClickManager.getInstance().onAdClick(activity, AdInfoConverter.convert(view.adInfo));
    }
}
