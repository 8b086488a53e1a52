/*
 * Answers reader requests from the shared book data: book info with a table of contents whose
 * chapter ids are 1-based positions, chapter text looked up by that id (2002 when out of range),
 * the close-ad text object, and read events appended to read_events. Recommendations come from
 * others: same-category books first, then the rest of the channel, each group by score.
 * book/recommend moves four places per call for the same book and book/related three places per
 * chapter, wrapping round. With 10 other books, the third recommend call starts at 8 % 10 = 8 and
 * returns positions 8, 9, 0, 1.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 替身：后端的阅读接口 —— 书籍与目录、章节正文、书籍推荐、章末相关推荐、免广告弹窗文案和阅读事件。
 */
public class ReaderRoutes {

    public static void register() {
        StubServer.route("book/info", ReaderRoutes::bookInfo);
        StubServer.route("book/chapter", ReaderRoutes::chapter);
        StubServer.route("book/recommend", ReaderRoutes::recommend);
        StubServer.route("book/related", ReaderRoutes::related);
        StubServer.route("book/close_ad_info", ReaderRoutes::closeAdInfo);
        StubServer.route("read/event", ReaderRoutes::event);
        // 封面：每本书一张按书 id 取色的纯色图
        for (JsonElement e : StubServer.list("books")) {
            JsonObject book = e.getAsJsonObject();
            int rgb = new java.awt.Color(book.get("id").getAsInt() * 2654435 & 0xffffff).darker().getRGB();
            StubServer.route(book.get("cover").getAsString(), request -> new StubServer.Raw("image/png", AdRoutes.png(rgb)));
        }
    }

    private static JsonObject book(StubServer.Request request) {
        JsonObject book = StubServer.find("books", "id", request.get("book_id"));
        if (book == null) {
            throw new StubServer.Fail(2001, "书籍不存在");
        }
        return book;
    }

    /** 书籍信息和目录；章节 id 为从 1 起的序号 */
    static Object bookInfo(StubServer.Request request) {
        JsonObject book = book(request);
        JsonObject info = new JsonObject();
        info.add("id", book.get("id"));
        info.add("title", book.get("name"));
        info.add("author", book.get("author"));
        info.addProperty("cover", StubServer.url(book.get("cover").getAsString()));
        JsonArray chapters = new JsonArray();
        JsonArray all = book.getAsJsonArray("chapters");
        for (int i = 0; i < all.size(); i++) {
            JsonObject chapter = new JsonObject();
            chapter.addProperty("id", String.valueOf(i + 1));
            chapter.add("bookId", book.get("id"));
            chapter.add("title", all.get(i).getAsJsonObject().get("title"));
            chapters.add(chapter);
        }
        info.add("bookChapters", chapters);
        return info;
    }

    /** 一章的正文 */
    static Object chapter(StubServer.Request request) {
        JsonObject book = book(request);
        JsonArray all = book.getAsJsonArray("chapters");
        int index = request.getInt("chapter_id", 0) - 1;
        if (index < 0 || index >= all.size()) {
            throw new StubServer.Fail(2002, "章节不存在");
        }
        JsonObject chapter = all.get(index).getAsJsonObject().deepCopy();
        chapter.addProperty("id", String.valueOf(index + 1));
        chapter.add("bookId", book.get("id"));
        return chapter;
    }

    /** 除这本书外的书，同类的在前，其余同频道的在后，各按评分从高到低 */
    private static List<JsonObject> others(JsonObject book) {
        List<JsonObject> same = new ArrayList<>();
        List<JsonObject> channel = new ArrayList<>();
        for (JsonElement e : StubServer.list("books")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("id").equals(book.get("id")) || !o.get("channel").equals(book.get("channel"))) {
                continue;
            }
            (o.get("category").equals(book.get("category")) ? same : channel).add(o);
        }
        same.sort((a, b) -> Double.compare(b.get("score").getAsDouble(), a.get("score").getAsDouble()));
        channel.sort((a, b) -> Double.compare(b.get("score").getAsDouble(), a.get("score").getAsDouble()));
        same.addAll(channel);
        return same;
    }

    /** 从 from 起（循环）取 count 本，写成列表项 */
    private static JsonArray items(List<JsonObject> books, int from, int count) {
        JsonArray items = new JsonArray();
        for (int i = 0; i < Math.min(count, books.size()); i++) {
            JsonObject o = books.get((from + i) % books.size());
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "name", "author", "score", "tag"}) {
                item.add(key, o.get(key));
            }
            item.addProperty("cover", StubServer.url(o.get("cover").getAsString()));
            items.add(item);
        }
        return items;
    }

    /** 书籍推荐，一次四本；同一本书每要一次换下四本 */
    static Object recommend(StubServer.Request request) {
        JsonObject book = book(request);
        List<JsonObject> others = others(book);
        JsonObject asked = StubServer.data().has("recommend_asked") ? StubServer.data().getAsJsonObject("recommend_asked") : new JsonObject();
        StubServer.data().add("recommend_asked", asked);
        String id = book.get("id").getAsString();
        int times = asked.has(id) ? asked.get(id).getAsInt() : 0;
        asked.addProperty(id, times + 1);
        return items(others, others.isEmpty() ? 0 : times * 4 % others.size(), 4);
    }

    /** 看过这一章（从 1 起）的人还在看的三本，按章节轮换 */
    static Object related(StubServer.Request request) {
        JsonObject book = book(request);
        int chapter = request.getInt("chapter", 0);
        if (chapter < 1) {
            throw new StubServer.Fail(2002, "章节不存在");
        }
        List<JsonObject> others = others(book);
        return items(others, others.isEmpty() ? 0 : (chapter - 1) * 3 % others.size(), 3);
    }

    /** 免广告弹窗的两行文案 */
    static Object closeAdInfo(StubServer.Request request) {
        return StubServer.data().getAsJsonObject("close_ad");
    }

    /** 记下一条阅读事件 (read_events) */
    static Object event(StubServer.Request request) {
        if (request.get("event").isEmpty()) {
            throw new StubServer.Fail(1001, "缺少事件名");
        }
        JsonArray events = StubServer.data().has("read_events") ? StubServer.data().getAsJsonArray("read_events") : new JsonArray();
        StubServer.data().add("read_events", events);
        JsonObject event = new JsonObject();
        for (String key : new String[]{"event", "book_id", "chapter", "progress", "position"}) {
            event.addProperty(key, request.get(key));
        }
        events.add(event);
        return events.size();
    }
}
