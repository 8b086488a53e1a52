package stubsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Stand-in helper shared by the Kuaishou, Baidu and Tencent ad SDK stand-ins (not a real SDK class):
 * fetches one ad of a platform by its ad id from the stand-in ad server and answers on the main thread.
 */
public final class StubAdServer {

    public interface Callback {
        void onAd(JSONObject ad);

        void onFail(int code, String msg);
    }

    /**
     * 广告服务的地址是宿主 App 的 base_url 字符串资源
     */
    public static void load(Context context, String platform, String adId, Callback callback) {
        String base = context.getString(context.getResources().getIdentifier("base_url", "string", context.getPackageName()));
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JSONObject json;
            try (InputStream in = new URL(base + "ad/others?platform=" + platform + "&ad_id=" + URLEncoder.encode(adId, "UTF-8")).openStream()) {
                json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (Exception e) {
                json = new JSONObject();
            }
            JSONObject answer = json;
            main.post(() -> {
                if (answer.optInt("code", -1) == 0 && answer.optJSONObject("data") != null) {
                    callback.onAd(answer.optJSONObject("data"));
                } else {
                    callback.onFail(answer.optInt("code", -1), answer.optString("msg", "广告加载失败"));
                }
            });
        }).start();
    }
}
