/*
 * Screen-size helpers. One shared instance caches the latest pixel width, and static methods read
 * the status bar height and convert dp to pixels.
 */
package lib.qqj.common.util;

import android.app.Activity;
import android.content.Context;

/**
 * 屏幕尺寸工具：屏幕宽度（像素）、状态栏高度、dp 转 px。
 */
public class DisplayHelper {
    private static DisplayHelper instance;
    public float displayMetricsWidth;

    /**
     * 每次取用都按 context 当前的屏幕重新读宽度
     */
    public static DisplayHelper getInstance(Context context) {
        // The instance is created lazily, once, and every caller shares it. displayMetricsWidth
        // therefore holds whatever width the most recent caller's context reported.
        if (instance == null) {
            instance = new DisplayHelper();
        }
        instance.displayMetricsWidth = context.getResources().getDisplayMetrics().widthPixels;
        return instance;
    }

    public static int getBarHeight(Activity activity) {
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform's status_bar_height dimen by name. A missing resource has id 0 and
        // yields 0.
        return resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
