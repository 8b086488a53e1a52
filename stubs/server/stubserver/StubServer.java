package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 替身：App 的后端服务。本机上的小型 HTTP 服务 (JDK com.sun.net.httpserver)，地址取自 App 的
 * res/values/server.xml 中的 base_url。数据在 stubs/data.json，每次 start() 重新读入；请求改变的
 * 状态也记在这份数据里 (data())，所以每个回答都由数据和之前的请求算出。
 * <p>
 * 回答为 {"code":0,"msg":"","data":...}，code 0 为成功；接口抛出 Fail 时回答它的 code 和 msg。
 * 各功能区把接口写在自己的 XxxRoutes 类里 (static register() 中调用 route(path, ...))，
 * 并在 registerRoutes() 里加一行。path 与 App 中 HttpContents 的路径相同 (不带开头的 "/")。
 */
public class StubServer {

    /** 一个接口：由请求算出 data (任意对象，用 Gson 写出)，或抛出 Fail */
    public interface Route {
        Object answer(Request request);
    }

    /** 请求：路径和参数 (查询串与表单体合在一起) */
    public static class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        /** 参数值，没有时为 "" */
        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int getInt(String name, int def) {
            try {
                return Integer.parseInt(get(name).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** 业务错误：回答 {"code":code,"msg":msg,"data":null} */
    public static class Fail extends RuntimeException {
        public final int code;

        public Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** 非 JSON 的回答 (网页、文件)：原样写出 */
    public static class Raw {
        public final String type;
        public final byte[] body;

        public Raw(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    public static final Gson GSON = new Gson();
    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static HttpServer server;
    private static JsonObject data;
    private static String baseUrl;

    /** 各功能区的接口，一区一行 */
    private static void registerRoutes() {
        CommonRoutes.register();
        ReaderRoutes.register();
        MineRoutes.register();
        WebRoutes.register();
        AdRoutes.register();
        AdOthersRoutes.register();
        HomeRoutes.register();
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stub server on " + baseUrl);
    }

    /** 读入数据并开始监听 base_url 的主机和端口；已在运行时什么也不做 */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        // 项目根目录：当前目录，或 (在 app 模块里跑测试时) 它的上一级
        File root = new File("stubs/data.json").exists() ? new File(".") : new File("..");
        baseUrl = readBaseUrl(new File(root, "res/values/server.xml"));
        data = JsonParser.parseString(new String(Files.readAllBytes(new File(root, "stubs/data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        registerRoutes();
        URI uri = URI.create(baseUrl);
        // 本机上别的测试进程可能正占着端口，等它放开
        for (int i = 0; ; i++) {
            try {
                server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
                break;
            } catch (BindException e) {
                if (i >= 60) {
                    throw e;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    throw e;
                }
            }
        }
        server.createContext("/", StubServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void route(String path, Route route) {
        ROUTES.put(path, route);
    }

    /** 全部数据 (含请求改变的状态) */
    public static JsonObject data() {
        return data;
    }

    /** 例如 http://127.0.0.1:18631/ */
    public static String baseUrl() {
        return baseUrl;
    }

    /** data 中的相对地址 (如 cover/101.png) 在本服务上的完整地址 */
    public static String url(String relative) {
        return baseUrl + relative;
    }

    /** data 中名为 name 的数组 */
    public static JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    /** 数组 name 中 key 的值等于 value 的第一项，没有时为 null */
    public static JsonObject find(String name, String key, String value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    static String readBaseUrl(File xml) throws IOException {
        try {
            NodeList strings = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml)
                    .getElementsByTagName("string");
            for (int i = 0; i < strings.getLength(); i++) {
                Element e = (Element) strings.item(i);
                if ("base_url".equals(e.getAttribute("name"))) {
                    return e.getTextContent().trim();
                }
            }
        } catch (Exception e) {
            throw new IOException("cannot read " + xml, e);
        }
        throw new IOException("no base_url in " + xml);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String path = exchange.getRequestURI().getPath().substring(1);
        Route route = ROUTES.get(path);
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        JsonObject out = new JsonObject();
        try {
            if (route == null) {
                status = 404;
                throw new Fail(404, "no such path: " + path);
            }
            Object answer = route.answer(new Request(path, params));
            if (answer instanceof Raw) {
                type = ((Raw) answer).type;
                body = ((Raw) answer).body;
            } else {
                out.addProperty("code", 0);
                out.addProperty("msg", "");
                out.add("data", GSON.toJsonTree(answer));
                body = out.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            out.addProperty("code", f.code);
            out.addProperty("msg", f.getMessage());
            out.add("data", null);
            body = out.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parse(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
