/*
 * Toggles only the light-status-bar bit of the decor view's system UI flags and keeps every other
 * bit as it was. That flag exists only from API level 23.
 */
package app.lib.mine.utils;

import android.app.Activity;
import android.view.View;

public class StatusBarUtils {

    /**
     * dark 为 true 时状态栏用深色图标（浅色背景），否则用浅色图标
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
