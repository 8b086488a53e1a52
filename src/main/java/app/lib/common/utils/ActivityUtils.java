/*
 * Stateless helper; Activity.isDestroyed, used here, exists only from API level 17.
 */
package app.lib.common.utils;

import android.app.Activity;

public class ActivityUtils {

    /**
     * 页面为空、正在关闭或已销毁时为 true
     */
    public static boolean isActivityFinish(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
