/*
 * TimerTask that advances the splash view's countdown. Each run posts to the UI thread, lowers
 * count, and at zero or below cancels the timer and calls onClose. Otherwise it shows the new
 * count on the skip label.
 */
package sdk.core.ad.sm.view;

import com.renlemex.ad.sm.view.SmSplashView;

import java.util.TimerTask;

/**
 * 开屏倒计时，每秒一次；到 0 时结束开屏
 */
public class SplashCountdownTask extends TimerTask {
    private final SmSplashView view;

    public SplashCountdownTask(SmSplashView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Timer runs on its own thread, so the view is changed inside view.post. For example,
        // count 3 shows 2, then 1, then closes.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.count--;
                if (view.count <= 0) {
                    view.timer.cancel();
                    if (view.callback != null) {
                        view.callback.onClose();
                    }
                } else {
                    view.timeTv.setText("跳过 " + view.count);
                }
            }
        });
    }
}
