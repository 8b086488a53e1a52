package lib.shared.params;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * QqjAdSdk.init 收到的应用信息（app key、dev、uid），存于 SDK 自己的偏好文件
 */
public class SdkInfo {
    private static final String PREFS = "qqj_sdk_info";

    public static void save(Context context, String appKey, Map<String, String> dataMap) {
        SharedPreferences.Editor editor = prefs(context).edit().putString("app_key", appKey);
        if (dataMap != null) {
            editor.putString("dev", dataMap.get("dev")).putString("uid", dataMap.get("uid"));
        }
        editor.apply();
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
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
