/*
 * Answers the "mine" requests from per-user state kept under mine.users, keyed by uid and created
 * empty on first use. Only a request whose uid and token match a user reaches that state; other
 * requests fail with 1002, while vip and notice fall back to the logged-out answer. A coupon
 * expires at its creation time plus the configured hours, so a 24-hour coupon made at t ms expires
 * at t + 86,400,000. A pending coupon is granted once, on the next check.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * 替身：后端的"我的"页面接口 —— 签到、会员、消息、体验券的检查与发放。状态按用户记在
 * data.json 的 "mine" 里 (mine.users[uid])，请求改变的状态也记在那里。
 */
public class MineRoutes {

    static void register() {
        StubServer.route("mine/sign", MineRoutes::sign);
        StubServer.route("mine/vip", MineRoutes::vip);
        StubServer.route("mine/notice", MineRoutes::notice);
        StubServer.route("mine/coupon/check", MineRoutes::checkCoupon);
        StubServer.route("mine/coupon/give", MineRoutes::giveCoupon);
    }

    /** 今天签过到为 1，否则 0 */
    static Object sign(StubServer.Request request) {
        JsonObject state = state(request);
        JsonObject data = new JsonObject();
        data.addProperty("status", LocalDate.now().toString().equals(text(state, "sign_day")) ? 1 : 0);
        return data;
    }

    /** 会员到期日 (yyyy-MM-dd) 不早于今天为 2 (会员)，否则 1；未登录为 1 */
    static Object vip(StubServer.Request request) {
        String end = user(request, false) == null ? "" : text(state(request), "vip_end");
        boolean vip = !end.isEmpty() && !LocalDate.parse(end).isBefore(LocalDate.now());
        JsonObject data = new JsonObject();
        data.addProperty("status", vip ? 2 : 1);
        data.addProperty("endTime", end);
        return data;
    }

    /** 消息数：发给所有人的 (uid 为空) 加上发给这个已登录用户的 */
    static Object notice(StubServer.Request request) {
        JsonObject user = user(request, false);
        int count = 0;
        for (JsonElement e : StubServer.data().getAsJsonObject("mine").getAsJsonArray("notices")) {
            String to = e.getAsJsonObject().get("uid").getAsString();
            if (to.isEmpty() || (user != null && to.equals(user.get("uid").getAsString()))) {
                count++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("status", count);
        return data;
    }

    /**
     * 待发的新券在第一次检查时生效 (到期 = 现在 + 时长)，这次回答 hasNewCoupon 1；
     * myCoupon 为最晚到期且未过期的券，没有时为 null
     */
    static Object checkCoupon(StubServer.Request request) {
        JsonObject state = state(request);
        JsonObject data = new JsonObject();
        data.addProperty("hasNewCoupon", 0);
        if (state.has("pending_coupon") && state.get("pending_coupon").getAsBoolean()) {
            state.addProperty("pending_coupon", false);
            coupons(state).add(newCoupon());
            data.addProperty("hasNewCoupon", 1);
        }
        JsonObject best = null;
        for (JsonElement e : coupons(state)) {
            JsonObject c = e.getAsJsonObject();
            long expire = Long.parseLong(c.get("expire").getAsString());
            if (expire > System.currentTimeMillis()
                    && (best == null || expire > Long.parseLong(best.get("expire").getAsString()))) {
                best = c;
            }
        }
        data.add("myCoupon", best);
        return data;
    }

    /** 每个用户只发一次 */
    static Object giveCoupon(StubServer.Request request) {
        JsonObject state = state(request);
        if (state.has("given") && state.get("given").getAsBoolean()) {
            throw new StubServer.Fail(2001, "已领取过体验券");
        }
        JsonObject coupon = newCoupon();
        coupons(state).add(coupon);
        state.addProperty("given", true);
        return coupon;
    }

    private static JsonObject newCoupon() {
        JsonObject conf = StubServer.data().getAsJsonObject("mine").getAsJsonObject("coupon");
        JsonObject coupon = new JsonObject();
        coupon.add("name", conf.get("name"));
        coupon.addProperty("expire", String.valueOf(System.currentTimeMillis() + conf.get("hours").getAsLong() * 3600_000L));
        return coupon;
    }

    private static JsonArray coupons(JsonObject state) {
        if (!state.has("coupons")) {
            state.add("coupons", new JsonArray());
        }
        return state.getAsJsonArray("coupons");
    }

    /** 已登录用户在 mine.users 中的状态，没有时建一个空的 */
    private static JsonObject state(StubServer.Request request) {
        JsonObject user = user(request, true);
        JsonObject users = StubServer.data().getAsJsonObject("mine").getAsJsonObject("users");
        String uid = user.get("uid").getAsString();
        if (!users.has(uid)) {
            users.add(uid, new JsonObject());
        }
        return users.getAsJsonObject(uid);
    }

    /** uid 与 token 相符的用户；不相符时 required 为 true 则失败，否则为 null */
    private static JsonObject user(StubServer.Request request, boolean required) {
        JsonObject user = StubServer.find("users", "uid", request.get("uid"));
        if (user == null || request.get("token").isEmpty()
                || !user.get("token").getAsString().equals(request.get("token"))) {
            if (required) {
                throw new StubServer.Fail(1002, "请先登录");
            }
            return null;
        }
        return user;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }
}
