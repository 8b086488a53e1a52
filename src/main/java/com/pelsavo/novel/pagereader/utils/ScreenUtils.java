/*
 * Converts dp and sp to pixels using the system display metrics, so no Context is needed; the int
 * cast truncates, e.g. 49.5 becomes 49.
 */
package com.pelsavo.novel.pagereader.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }
}
