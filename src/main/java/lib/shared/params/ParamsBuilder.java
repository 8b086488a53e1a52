/*
 * Collects fixed device and app fields, then the caller's extras, into an insertion-ordered map.
 * It joins them as &key=value pairs, URL-encoding each value as UTF-8 and writing keys unencoded.
 */
package lib.shared.params;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SDK 请求公共参数：拼成以 "&r=" 开头的查询串，附在页面 url 和任务接口之后
 */
public class ParamsBuilder {
    private static final ParamsBuilder INSTANCE = new ParamsBuilder();

    public static ParamsBuilder getInstance() {
        return INSTANCE;
    }

    /**
     * @param appKey 应用 key（参数 r）
     * @param uid    用户 id，为空时取 SdkInfo 的 uid
     * @param params 额外参数
     */
    public String buildFullParams(String appKey, String uid, Map<String, String> params, Context context) {
        // LinkedHashMap keeps the output order r, uid, dev, os, os_version, package_name, time,
        // followed by any new extra keys.
        Map<String, String> map = new LinkedHashMap<>();
        map.put("r", appKey);
        // An empty or null uid falls back to the uid stored by SdkInfo, which is "" if none was
        // saved.
        map.put("uid", TextUtils.isEmpty(uid) ? SdkInfo.getUid(context) : uid);
        map.put("dev", SdkInfo.getDev(context));
        map.put("os", "1");
        map.put("os_version", "" + Build.VERSION.SDK_INT);
        map.put("package_name", context.getPackageName());
        map.put("time", "" + System.currentTimeMillis());
        if (params != null) {
            // An extra whose key already exists replaces that value but keeps the key's original
            // position in the output.
            map.putAll(params);
        }
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // A null value is written as empty, for example &dev=. Spaces encode as + and &
                // encodes as %26.
                String value = entry.getValue() == null ? "" : entry.getValue();
                builder.append('&').append(entry.getKey()).append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this only rethrows the
            // checked exception.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }
}
