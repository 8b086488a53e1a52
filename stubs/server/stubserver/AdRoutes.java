/*
 * Answers ad requests from the shared data: a position's config (otherwise failure 3001), a copy
 * of an ad with its relative links made absolute, exposure and click counters kept on the ad
 * itself under a class lock, and a 64×36 single-colour PNG, coloured from the ad id, for each .png
 * image path.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * 替身：广告服务器 —— 广告位配置 (ad_positions)、自有平台的广告内容 (ads)、曝光和点击记录
 * (记在广告上的 exposures、clicks)，以及广告图 (一张按广告 id 取色的纯色图)。
 */
public class AdRoutes {

    static void register() {
        StubServer.route("ad/config", AdRoutes::config);
        StubServer.route("ad/content", AdRoutes::content);
        StubServer.route("ad/exposure", request -> count(request, "exposures"));
        StubServer.route("ad/click", request -> count(request, "clicks"));
        for (JsonElement e : StubServer.list("ads")) {
            final JsonObject ad = e.getAsJsonObject();
            for (String key : new String[]{"ad_img", "app_icon"}) {
                String path = ad.get(key).getAsString();
                if (path.endsWith(".png")) {
                    final int rgb = new Color(ad.get("id").getAsInt() * 2654435 & 0xffffff).darker().getRGB();
                    StubServer.route(path, request -> new StubServer.Raw("image/png", png(rgb)));
                }
            }
        }
    }

    /** 广告位的平台和广告 id；没有配置的广告位回答原因 */
    static Object config(StubServer.Request request) {
        JsonObject position = StubServer.find("ad_positions", "position", request.get("position"));
        if (position == null) {
            throw new StubServer.Fail(3001, "该广告位暂无广告");
        }
        return position;
    }

    /** 广告内容，站内的相对地址换成完整地址 */
    static Object content(StubServer.Request request) {
        JsonObject ad = find(request);
        JsonObject out = ad.deepCopy();
        for (String key : new String[]{"ad_img", "app_icon", "ad_video", "url"}) {
            String value = out.get(key).getAsString();
            if (!value.isEmpty() && !value.startsWith("//") && !value.contains("://")) {
                out.addProperty(key, StubServer.url(value));
            }
        }
        return out;
    }

    /** 给广告记一次曝光或点击，回答记过的次数 */
    static Object count(StubServer.Request request, String key) {
        JsonObject ad = find(request);
        synchronized (AdRoutes.class) {
            ad.addProperty(key, (ad.has(key) ? ad.get(key).getAsInt() : 0) + 1);
        }
        JsonObject out = new JsonObject();
        out.add(key, ad.get(key));
        return out;
    }

    static JsonObject find(StubServer.Request request) {
        JsonObject ad = StubServer.find("ads", "id", request.get("id"));
        if (ad == null) {
            throw new StubServer.Fail(3002, "广告不存在");
        }
        return ad;
    }

    static byte[] png(int rgb) {
        BufferedImage image = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 36; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
