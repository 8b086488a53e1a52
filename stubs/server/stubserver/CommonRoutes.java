/*
 * Answers the common requests: init info with a web/page link for each numbered page, one guest
 * token per device that is made on the first request and then reused, user info only when uid and
 * token match, and a title-only HTML page.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * 替身：后端的公共接口 —— 初始化信息、游客 token、用户信息，以及初始化信息里各编号网页。
 */
public class CommonRoutes {

    static void register() {
        StubServer.route("app/init", CommonRoutes::initInfo);
        StubServer.route("user/gtoken", CommonRoutes::guestToken);
        StubServer.route("user/info", CommonRoutes::userInfo);
        StubServer.route("web/page", CommonRoutes::webPage);
    }

    /** 开关、客服 QQ 与各编号网页的地址 */
    static Object initInfo(StubServer.Request request) {
        JsonObject init = StubServer.data().getAsJsonObject("init").deepCopy();
        JsonObject urls = new JsonObject();
        for (String n : init.remove("web_pages").getAsJsonObject().keySet()) {
            urls.addProperty(n, StubServer.url("web/page?n=" + n));
        }
        init.add("urls", urls);
        return init;
    }

    /** 每台设备 (dev，没有时 android_id) 一个游客 token，同一设备再要时给同一个 */
    static Object guestToken(StubServer.Request request) {
        String dev = request.get("dev").isEmpty() ? request.get("android_id") : request.get("dev");
        if (dev.isEmpty()) {
            throw new StubServer.Fail(1001, "缺少设备号");
        }
        JsonObject guests = StubServer.data().getAsJsonObject("guests");
        if (!guests.has(dev)) {
            guests.addProperty(dev, "g" + (guests.size() + 1) + "-" + Integer.toHexString(dev.hashCode()));
        }
        JsonObject data = new JsonObject();
        data.add("gtoken", guests.get(dev));
        return data;
    }

    /** uid 与 token 相符的用户的信息，带上请求的设备号 dev */
    static Object userInfo(StubServer.Request request) {
        if (request.get("token").isEmpty()) {
            throw new StubServer.Fail(1002, "请先登录");
        }
        JsonObject user = StubServer.find("users", "uid", request.get("uid"));
        if (user == null || !user.get("token").getAsString().equals(request.get("token"))) {
            throw new StubServer.Fail(1003, "登录已失效，请重新登录");
        }
        JsonObject info = user.deepCopy();
        info.addProperty("dev", request.get("dev"));
        return info;
    }

    /** 编号网页：只有标题的小页面 */
    static Object webPage(StubServer.Request request) {
        JsonObject pages = StubServer.data().getAsJsonObject("init").getAsJsonObject("web_pages");
        if (!pages.has(request.get("n"))) {
            throw new StubServer.Fail(404, "没有这个页面");
        }
        String title = pages.get(request.get("n")).getAsString();
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3></body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
