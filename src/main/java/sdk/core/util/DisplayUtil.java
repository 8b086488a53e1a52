/*
 * Converts dp values to pixels and to text sizes using the display metrics of the given context.
 */
package sdk.core.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5,
        // giving 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 给 setTextSize(sp) 用的字号：按 dp 算，不随系统字体缩放
     */
    public static float toTextSize(Context context, float dp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // scaledDensity includes the font scale; at scale 1.3, dp 14 returns about 10.77, which
        // setTextSize scales back to 14 dp.
        return dp * dm.density / dm.scaledDensity;
    }
}
