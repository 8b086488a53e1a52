/*
 * Sets SOFT_INPUT_ADJUST_RESIZE as the given activity's soft-input mode, replacing any mode the
 * window had before.
 */
package helper.window;

import android.app.Activity;
import android.view.WindowManager;

/**
 * SDK 页面窗口设置：输入法弹出时页面缩放，网页输入框不被遮挡
 */
public class WindowHelper {
    public static void setup(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
