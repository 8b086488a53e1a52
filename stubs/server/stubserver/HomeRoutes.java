/*
 * Answers home, ranking and category requests from the shared book data. The channel routes first
 * turn the request's channel index into a channel id through channelId, which fails with 1101
 * outside the channels list. They then filter categories or books by that id. Rankings sort by
 * score from high to low, and items numbers the books from 1. home/books pages by PAGE_SIZE, so
 * page 2 covers list positions 3 to 5 and a page past the end is empty. Push ids and behaviour
 * events are stored in the shared data object.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 替身：后端的首页接口 —— 频道、首页分类、书籍分页、按评分的排行、分类与标签、推送 id、行为事件。
 * 请求中的 channel 是 App 的频道序号 (偏好设置)，对应 data 中 channels 的第几项。
 */
public class HomeRoutes {
    /** 首页书籍每页本数 */
    static final int PAGE_SIZE = 3;

    static void register() {
        StubServer.route("home/channels", r -> channelTitles());
        StubServer.route("home/types", HomeRoutes::types);
        StubServer.route("home/books", HomeRoutes::books);
        StubServer.route("rank/list", r -> items(byScore(booksOf(channelId(r)))));
        for (JsonElement c : StubServer.list("categories")) {
            final String id = c.getAsJsonObject().get("id").getAsString();
            StubServer.route("rank/c" + id, r -> items(byScore(booksWhere("category", id))));
        }
        StubServer.route("classify/list", HomeRoutes::classify);
        StubServer.route("classify/tags", HomeRoutes::tags);
        StubServer.route("push/register", HomeRoutes::pushId);
        StubServer.route("home/event", HomeRoutes::event);
    }

    static JsonArray channelTitles() {
        JsonArray out = new JsonArray();
        for (JsonElement c : StubServer.list("channels")) {
            JsonObject o = new JsonObject();
            o.add("val", c.getAsJsonObject().get("name"));
            out.add(o);
        }
        return out;
    }

    static String channelId(StubServer.Request r) {
        JsonArray channels = StubServer.list("channels");
        int index = r.getInt("channel", 0);
        if (index < 0 || index >= channels.size()) {
            throw new StubServer.Fail(1101, "没有这个频道");
        }
        return channels.get(index).getAsJsonObject().get("id").getAsString();
    }

    static List<JsonObject> categoriesOf(String channel) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement c : StubServer.list("categories")) {
            if (c.getAsJsonObject().get("channel").getAsString().equals(channel)) {
                out.add(c.getAsJsonObject());
            }
        }
        return out;
    }

    static List<JsonObject> booksWhere(String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement b : StubServer.list("books")) {
            if (b.getAsJsonObject().get(key).getAsString().equals(value)) {
                out.add(b.getAsJsonObject());
            }
        }
        return out;
    }

    static List<JsonObject> booksOf(String channel) {
        return booksWhere("channel", channel);
    }

    static List<JsonObject> byScore(List<JsonObject> books) {
        books.sort(Comparator.comparingDouble((JsonObject b) -> b.get("score").getAsDouble()).reversed());
        return books;
    }

    /** 书籍列表项，rank 为在列表中的名次 */
    static JsonArray items(List<JsonObject> books) {
        JsonArray out = new JsonArray();
        for (JsonObject b : books) {
            JsonObject o = new JsonObject();
            o.addProperty("id", b.get("id").getAsString());
            o.add("name", b.get("name"));
            o.add("author", b.get("author"));
            o.addProperty("cover", StubServer.url(b.get("cover").getAsString()));
            o.addProperty("score", b.get("score").getAsString());
            o.add("tag", b.get("tag"));
            o.addProperty("rank", out.size() + 1);
            o.addProperty("rank_text", "评分 " + b.get("score").getAsString());
            out.add(o);
        }
        return out;
    }

    /** 频道的分类：标题与该分类按评分排行的地址 */
    static JsonArray types(StubServer.Request r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : categoriesOf(channelId(r))) {
            JsonObject o = new JsonObject();
            o.add("title", c.get("name"));
            o.addProperty("url", "rank/c" + c.get("id").getAsString());
            out.add(o);
        }
        return out;
    }

    /** 频道书籍的第 page 页 (从 1 起)，超出时为空 */
    static JsonArray books(StubServer.Request r) {
        List<JsonObject> all = booksOf(channelId(r));
        int from = Math.max(0, (r.getInt("page", 1) - 1) * PAGE_SIZE);
        return items(all.subList(Math.min(from, all.size()), Math.min(from + PAGE_SIZE, all.size())));
    }

    /** 分类网格：频道的各分类，带书数和第一本书的封面 */
    static JsonObject classify(StubServer.Request r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : categoriesOf(channelId(r))) {
            List<JsonObject> books = booksWhere("category", c.get("id").getAsString());
            JsonObject o = new JsonObject();
            o.add("name", c.get("name"));
            o.addProperty("num", books.size());
            o.addProperty("cover", books.isEmpty() ? "" : StubServer.url(books.get(0).get("cover").getAsString()));
            list.add(o);
        }
        JsonObject type = new JsonObject();
        type.add("list", list);
        JsonArray types = new JsonArray();
        types.add(type);
        JsonObject out = new JsonObject();
        out.add("type", types);
        return out;
    }

    /** 频道各分类的标签，去重 */
    static JsonArray tags(StubServer.Request r) {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (JsonObject c : categoriesOf(channelId(r))) {
            for (JsonElement t : c.getAsJsonArray("tags")) {
                names.add(t.getAsString());
            }
        }
        JsonArray out = new JsonArray();
        for (String name : names) {
            JsonObject o = new JsonObject();
            o.addProperty("name", name);
            out.add(o);
        }
        return out;
    }

    /** 记下设备 (dev) 的推送 id */
    static JsonObject pushId(StubServer.Request r) {
        if (r.get("device_id").isEmpty()) {
            throw new StubServer.Fail(1102, "缺少推送id");
        }
        JsonObject data = StubServer.data();
        if (!data.has("push_ids")) {
            data.add("push_ids", new JsonObject());
        }
        data.getAsJsonObject("push_ids").addProperty(r.get("dev"), r.get("device_id"));
        return new JsonObject();
    }

    /** 记下一条行为事件 (类型与参数)，回答已记下的条数 */
    static JsonObject event(StubServer.Request r) {
        JsonObject data = StubServer.data();
        if (!data.has("home_events")) {
            data.add("home_events", new JsonArray());
        }
        JsonObject e = new JsonObject();
        for (String key : new String[]{"type", "value", "ids", "tab"}) {
            if (r.params.containsKey(key)) {
                e.addProperty(key, r.get(key));
            }
        }
        data.getAsJsonArray("home_events").add(e);
        JsonObject out = new JsonObject();
        out.addProperty("count", data.getAsJsonArray("home_events").size());
        return out;
    }
}
