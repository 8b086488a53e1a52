/*
 * App-side logging under one fixed tag. Prefixing "" turns a null message into the text "null"
 * before it is logged.
 */
package core.base.lib.util;

import android.util.Log;

/**
 * 日志工具（应用端）
 */
public class LogUtils {
    private static final String TAG = "novel";

    public static void e(String msg) {
        Log.e(TAG, "" + msg);
    }

    public static void log(String msg) {
        Log.d(TAG, "" + msg);
    }
}
