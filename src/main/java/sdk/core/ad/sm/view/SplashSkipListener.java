/*
 * On a tap of skip, stops the countdown timer so no later tick closes the splash again, then calls
 * the view's onClose if a callback is set.
 */
package sdk.core.ad.sm.view;

import android.view.View;

import com.renlemex.ad.sm.view.SmSplashView;

/**
 * 跳过开屏
 */
public class SplashSkipListener implements View.OnClickListener {
    private final SmSplashView view;

    public SplashSkipListener(SmSplashView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.timer.cancel();
        if (view.callback != null) {
            view.callback.onClose();
        }
    }
}
