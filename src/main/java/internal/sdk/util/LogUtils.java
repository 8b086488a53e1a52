/*
 * SDK-side logging helpers that write debug and warning lines under a fixed tag.
 */
package internal.sdk.util;

import android.util.Log;

/**
 * SDK 内部日志
 */
public class LogUtils {
    private static final String TAG = "QqjSdk";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }
}
