/*
 * Reads the display's width in pixels from the display metrics of the context's resources.
 */
package com.renlemex.util;

import android.content.Context;

public class QqjDeviceUtils {
    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
