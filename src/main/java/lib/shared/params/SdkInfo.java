/*
 * Persists the init data map in a private SDK preferences file and reads it back. The getters
 * return an empty string until save has run.
 */
package lib.shared.params;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * QqjAdSdk.init 收到的应用信息，存于 SDK 自己的偏好文件：app key（数据里的 from，标明来自哪个应用）、dev、uid
 */
public class SdkInfo {
    private static final String PREFS = "qqj_sdk_info";

    public static void save(Context context, Map<String, String> dataMap) {
        // apply writes to disk asynchronously, but the getters see the new values in memory right
        // away.
        prefs(context).edit().putString("app_key", dataMap.get("from"))
                .putString("dev", dataMap.get("dev")).putString("uid", dataMap.get("uid")).apply();
    }

    public static String getAppKey(Context context) {
        return prefs(context).getString("app_key", "");
    }

    public static String getDev(Context context) {
        return prefs(context).getString("dev", "");
    }

    public static String getUid(Context context) {
        return prefs(context).getString("uid", "");
    }

    private static SharedPreferences prefs(Context context) {
        // Uses the application context, so any context reaches the same preferences file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
