package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 替身：快手、百度、广点通广告平台的广告服务。按平台和广告 id 给出一条广告 (data.json 的 other_ads)，
 * 图片、图标和视频的相对路径换成本服务上的完整地址。
 */
public class AdOthersRoutes {

    static void register() {
        StubServer.route("ad/others", AdOthersRoutes::ad);
    }

    private static Object ad(StubServer.Request request) {
        for (JsonElement e : StubServer.list("other_ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("platform").getAsString().equals(request.get("platform"))
                    && ad.get("id").getAsString().equals(request.get("ad_id"))) {
                JsonObject out = ad.deepCopy();
                for (String key : new String[]{"icon", "video", "ad_logo", "sdk_logo"}) {
                    if (out.has(key)) {
                        out.addProperty(key, url(out.get(key).getAsString()));
                    }
                }
                if (out.has("images")) {
                    JsonArray images = new JsonArray();
                    for (JsonElement image : out.getAsJsonArray("images")) {
                        images.add(url(image.getAsString()));
                    }
                    out.add("images", images);
                }
                return out;
            }
        }
        throw new StubServer.Fail(40001, "没有合适的广告");
    }

    private static String url(String path) {
        return path.isEmpty() ? "" : StubServer.url(path);
    }
}
