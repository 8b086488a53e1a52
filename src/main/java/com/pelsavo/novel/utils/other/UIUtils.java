/*
 * Keeps screen size and density from the first call's context in one lazily built instance; the dp
 * and sp helpers use it to convert fixed sizes to whole pixels.
 */
package com.pelsavo.novel.utils.other;

import android.content.Context;
import android.util.DisplayMetrics;

import com.pelsavo.novel.app.MyApplication;

/**
 * 屏幕宽高与常用尺寸
 */
public class UIUtils {
    private static UIUtils instance;
    public int displayMetricsWidth;
    public int displayMetricsHeight;
    private final float density;
    private final float scaledDensity;

    private UIUtils(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        displayMetricsWidth = dm.widthPixels;
        displayMetricsHeight = dm.heightPixels;
        density = dm.density;
        scaledDensity = dm.scaledDensity;
    }

    public static UIUtils getInstance(Context context) {
        if (instance == null) {
            // The application context is used rather than the caller's, and later calls reuse
            // these numbers even if the screen changes.
            instance = new UIUtils(context.getApplicationContext());
        }
        return instance;
    }

    private static UIUtils get() {
        return getInstance(MyApplication.getInstance());
    }

    public static int getDp_12() {
        return (int) (12 * get().density + 0.5f);
    }

    public static int getDp_16() {
        return (int) (16 * get().density + 0.5f);
    }

    public static int getSp_14() {
        // Adding 0.5 before the cast rounds: 14 sp at scaledDensity 2.75 is 38.5, which gives 39.
        return (int) (14 * get().scaledDensity + 0.5f);
    }
}
