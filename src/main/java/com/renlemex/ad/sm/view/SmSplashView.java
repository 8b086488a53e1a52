/*
 * Shows a splash ad image with a skip counter. The constructor inflates the layout, loads the ad
 * image, wires skip and image taps to listener objects, and starts a timer that runs a countdown
 * task each second. The countdown starts from the ad's close_time, or from 6 when that is zero or
 * less. Exposure tracking keyed by the ad id starts when the view becomes visible, and stops when
 * it is hidden or detached.
 */
package com.renlemex.ad.sm.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renlemex.ad.R;
import com.renlemex.ad.callback.QqjSplashCallback;
import com.renlemex.api.InnerAdContentApi;
import com.renlemex.base.image.ImageManager;

import sdk.core.ad.manager.AdExposureTracker;
import sdk.core.ad.sm.view.SplashCountdownTask;
import sdk.core.ad.sm.view.SplashImageClickListener;
import sdk.core.ad.sm.view.SplashSkipListener;

import java.lang.ref.WeakReference;
import java.util.Timer;

public class SmSplashView extends LinearLayout {
    /**
     * Held weakly so the view does not keep the activity alive; exposure reads it when the view
     * becomes visible.
     */
    public WeakReference<Activity> activityWeakReference;
    public Timer timer;
    /**
     * Seconds left on the skip label; initView replaces this default with the ad's close_time.
     */
    public int count = 6;
    public TextView timeTv;
    public ImageView splashImage;
    public InnerAdContentApi.SmAdInfoBean adInfo;
    public QqjSplashCallback callback;
    public boolean isClick = true;

    public SmSplashView(Activity context, InnerAdContentApi.SmAdInfoBean adInfo) {
        super(context);
        this.activityWeakReference = new WeakReference<>(context);
        this.adInfo = adInfo;
        initView(context);
    }

    private void initView(Activity context) {
        LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.qqj_sdk_sm_splash_layout, this);
        splashImage = findViewById(R.id.sm_splash_iv);
        timeTv = findViewById(R.id.sm_splash_time_tv);
        timeTv.setOnClickListener(new SplashSkipListener(this));
        count = adInfo.close_time;
        // A close_time of 0 or -3 falls back to 6, so the label starts at 6.
        if (count <= 0) {
            count = 6;
        }
        timeTv.setText("跳过 " + count);
        splashImage.setOnClickListener(new SplashImageClickListener(this, context));
        ImageManager.loadImage(context.getApplicationContext(), adInfo.ad_img, splashImage, 0, 0);
        // java.util.Timer runs its tasks on its own background thread, not the UI thread.
        timer = new Timer();
        // Counts down once per second
        timer.schedule(new SplashCountdownTask(this), 1000, 1000);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            // The ad id string is the report key, matched by stopExposure when the view is hidden.
            AdExposureTracker.getInstance().startExposure(activityWeakReference.get().getApplicationContext(), adInfo.id + "", adInfo.contentId, 1);
        } else {
            AdExposureTracker.getInstance().stopExposure(adInfo.id + "");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 离开窗口 (回收、关闭、替换) 与不可见一样结束曝光，再次显示时重新记
        onVisibilityChanged(this, GONE);
    }

    /**
     * Stored in the public callback field; nothing in this class calls it.
     */
    public void setAdCallBack(QqjSplashCallback callback) {
        this.callback = callback;
    }

}
