/*
 * Registration gives each ad .png path a route serving a flat image colored from the path's hash,
 * and a request gets a copy of the matching ad with full media URLs.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.util.function.UnaryOperator;

/**
 * 替身：快手、百度、广点通广告平台的广告服务。按平台和广告 id 给出一条广告 (data.json 的 other_ads)，
 * 图片、图标和视频的相对路径换成本服务上的完整地址；每张广告图是一张按地址取色的纯色图。
 */
public class AdOthersRoutes {

    static void register() {
        StubServer.route("ad/others", AdOthersRoutes::ad);
        for (JsonElement e : StubServer.list("other_ads")) {
            media(e.getAsJsonObject().deepCopy(), path -> {
                if (path.endsWith(".png")) {
                    int rgb = new Color(path.hashCode() & 0xffffff).darker().getRGB();
                    StubServer.route(path, request -> new StubServer.Raw("image/png", AdRoutes.png(rgb)));
                }
                return path;
            });
        }
    }

    private static Object ad(StubServer.Request request) {
        for (JsonElement e : StubServer.list("other_ads")) {
            JsonObject ad = e.getAsJsonObject();
            if (ad.get("platform").getAsString().equals(request.get("platform"))
                    && ad.get("id").getAsString().equals(request.get("ad_id"))) {
                return media(ad.deepCopy(), path -> path.isEmpty() ? "" : StubServer.url(path));
            }
        }
        throw new StubServer.Fail(40001, "没有合适的广告");
    }

    /** 广告的图片、图标和视频地址逐个换成 f 的结果 */
    private static JsonObject media(JsonObject ad, UnaryOperator<String> f) {
        for (String key : new String[]{"icon", "video", "ad_logo", "sdk_logo"}) {
            if (ad.has(key)) {
                ad.addProperty(key, f.apply(ad.get(key).getAsString()));
            }
        }
        if (ad.has("images")) {
            JsonArray images = new JsonArray();
            for (JsonElement image : ad.getAsJsonArray("images")) {
                images.add(f.apply(image.getAsString()));
            }
            ad.add("images", images);
        }
        return ad;
    }
}
