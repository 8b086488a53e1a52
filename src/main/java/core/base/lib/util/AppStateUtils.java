/*
 * Returns the app's enabled flag from its ApplicationInfo. A null context gives false instead of
 * throwing.
 */
package core.base.lib.util;

import android.content.Context;

/**
 * 应用状态
 */
public class AppStateUtils {

    /**
     * 应用是否处于启用状态
     */
    public static boolean isEnabled(Context context) {
        return context != null && context.getApplicationInfo().enabled;
    }
}
