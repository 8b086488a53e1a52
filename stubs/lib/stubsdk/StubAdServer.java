package stubsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in helper shared by the Kuaishou, Baidu and Tencent ad SDK stand-ins (not a real SDK class):
 * fetches one ad of a platform by its ad id from the stand-in ad server and answers on the main thread.
 */
public final class StubAdServer {

    public interface Callback {
        void onAd(JSONObject ad);

        void onFail(int code, String msg);
    }

    private StubAdServer() {
    }

    public static void load(Context context, final String platform, final String adId, final Callback callback) {
        final String base = baseUrl(context);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int code;
            String msg;
            JSONObject data = null;
            try {
                URL url = new URL(base + "ad/others?platform=" + platform + "&ad_id=" + URLEncoder.encode(adId, "UTF-8"));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                try (InputStream in = conn.getInputStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    JSONObject json = new JSONObject(out.toString("UTF-8"));
                    code = json.optInt("code", -1);
                    msg = json.optString("msg");
                    data = json.optJSONObject("data");
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                code = -1;
                msg = String.valueOf(e.getMessage());
            }
            final JSONObject ad = code == 0 ? data : null;
            final int fCode = code;
            final String fMsg = msg;
            main.post(() -> {
                if (ad != null) {
                    callback.onAd(ad);
                } else {
                    callback.onFail(fCode, fMsg);
                }
            });
        }).start();
    }

    /**
     * 广告服务的地址：宿主 App 的 base_url 字符串资源
     */
    private static String baseUrl(Context context) {
        return context.getString(context.getResources().getIdentifier("base_url", "string", context.getPackageName()));
    }
}
