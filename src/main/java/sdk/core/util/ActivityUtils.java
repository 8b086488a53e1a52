/*
 * A single null-safe check to run before touching an activity's UI.
 */
package sdk.core.util;

import android.app.Activity;

public class ActivityUtils {
    /**
     * activity 存在且没有结束、没有销毁
     */
    public static boolean existActivity(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
