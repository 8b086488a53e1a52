package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 替身：SDK 任务页的后端。任务页 (data.json 的 web：视频任务、推荐应用)、激励视频任务
 * (先开会话拿 token，播完凭 token 领奖，奖励记为用户的待领取)、领取、推荐应用的 apk 下载。
 * 视频任务接口的用户取自 SDK 公共参数 fullParams (查询串) 里的 uid。
 */
public class WebRoutes {

    static void register() {
        StubServer.route("sdk/task", r -> page(r.get("uid"), r.get("r")));
        StubServer.route("sdk/claim", WebRoutes::claim);
        StubServer.route("sdk/video/start", WebRoutes::startVideo);
        StubServer.route("sdk/video/end", WebRoutes::endVideo);
        for (JsonElement e : web().getAsJsonArray("apps")) {
            String pkg = e.getAsJsonObject().get("package_name").getAsString();
            StubServer.route("sdk/apk/" + pkg + ".apk", r -> new StubServer.Raw("application/vnd.android.package-archive", apk(pkg)));
        }
    }

    private static JsonObject web() {
        return StubServer.data().getAsJsonObject("web");
    }

    /** 用户的状态 {coins, unclaimed}，没有时建一个 */
    private static JsonObject account(String uid) {
        JsonObject accounts = web().getAsJsonObject("accounts");
        if (!accounts.has(uid)) {
            JsonObject a = new JsonObject();
            a.addProperty("coins", 0);
            a.addProperty("unclaimed", 0);
            accounts.add(uid, a);
        }
        return accounts.getAsJsonObject(uid);
    }

    private static JsonObject videoTask(int type) {
        for (JsonElement e : web().getAsJsonArray("video_tasks")) {
            if (e.getAsJsonObject().get("type").getAsInt() == type) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** fullParams 查询串中 name 的值，没有时为 "" */
    private static String sdkParam(StubServer.Request r, String name) {
        for (String pair : r.get("fullParams").split("&")) {
            if (pair.startsWith(name + "=")) {
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static Object startVideo(StubServer.Request r) {
        String uid = sdkParam(r, "uid");
        if (uid.isEmpty()) {
            throw new StubServer.Fail(1001, "请先登录");
        }
        int type = r.getInt("type", -1);
        if (videoTask(type) == null) {
            throw new StubServer.Fail(3001, "没有这个视频任务");
        }
        String st = UUID.randomUUID().toString();
        JsonObject session = new JsonObject();
        session.addProperty("uid", uid);
        session.addProperty("type", type);
        web().getAsJsonObject("sessions").add(st, session);
        JsonObject out = new JsonObject();
        out.addProperty("st", st);
        return out;
    }

    /** 凭会话 token 领奖，每个会话一次 */
    private static Object endVideo(StubServer.Request r) {
        JsonObject session = web().getAsJsonObject("sessions").getAsJsonObject(r.get("st"));
        String uid = sdkParam(r, "uid");
        if (session == null || !session.get("uid").getAsString().equals(uid)
                || session.get("type").getAsInt() != r.getInt("type", -1)) {
            throw new StubServer.Fail(3002, "视频任务无效");
        }
        web().getAsJsonObject("sessions").remove(r.get("st"));
        int amount = videoTask(r.getInt("type", -1)).get("reward").getAsInt();
        JsonObject account = account(uid);
        account.addProperty("unclaimed", account.get("unclaimed").getAsInt() + amount);
        JsonObject out = new JsonObject();
        out.addProperty("amount", amount);
        return out;
    }

    /** 待领取转入金币，再回到任务页 */
    private static Object claim(StubServer.Request r) {
        JsonObject account = account(r.get("uid"));
        account.addProperty("coins", account.get("coins").getAsInt() + account.get("unclaimed").getAsInt());
        account.addProperty("unclaimed", 0);
        return page(r.get("uid"), r.get("r"));
    }

    private static StubServer.Raw page(String uid, String appKey) {
        JsonObject account = account(uid);
        String query = "?uid=" + uid + "&r=" + appKey;
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset='utf-8'>"
                + "<meta name='viewport' content='width=device-width'><title>任务中心</title></head><body>"
                + "<h3>金币 " + account.get("coins").getAsInt() + "</h3>");
        int unclaimed = account.get("unclaimed").getAsInt();
        if (unclaimed > 0) {
            html.append("<p>待领取 ").append(unclaimed).append(" <button onclick=\"android.receiveAward(")
                    .append(unclaimed).append(");location.href='claim").append(query).append("'\">领取</button></p>");
        }
        for (JsonElement e : web().getAsJsonArray("video_tasks")) {
            JsonObject t = e.getAsJsonObject();
            html.append("<p>").append(t.get("name").getAsString()).append(" +").append(t.get("reward").getAsInt())
                    .append(" <button onclick=\"android.showVideoAd('").append(t.get("type").getAsInt())
                    .append("')\">去观看</button></p>");
        }
        html.append("<p id='cd'></p>");
        for (JsonElement e : web().getAsJsonArray("apps")) {
            JsonObject a = e.getAsJsonObject();
            String pkg = a.get("package_name").getAsString();
            html.append("<p>").append(a.get("name").getAsString()).append(" <button id='").append(pkg)
                    .append("' onclick=\"act('").append(pkg).append("','").append(a.get("name").getAsString())
                    .append("')\">下载</button></p>");
        }
        html.append("<p><button onclick='android.back()'>返回</button></p><script>"
                + "var st={};var base='").append(StubServer.url("sdk/apk/")).append("';"
                + "function act(p,n){var s=st[p]||0;if(s==2||s==-1)android.openApp(p);"
                + "else if(s==1)android.installApp(p);else android.downloadApp(n,base+p+'.apk');}"
                + "function show(p,t){var b=document.getElementById(p);if(b)b.innerText=t;}"
                + "function appCheckResult(j){JSON.parse(j).forEach(function(a){st[a.package_name]=a.status;"
                + "show(a.package_name,a.status==0?'下载':a.status==1?'安装':'打开');});}"
                + "function appDownloadProgress(p,v){show(p,v>=100?'安装':v+'%');if(v>=100)st[p]=1;}"
                + "function videoAdCountdown(c){document.getElementById('cd').innerText=c>0?c+' 秒后可领奖':'';}"
                + "function refresh(){location.reload();}"
                + "android.checkAppsStatus(JSON.stringify([");
        String sep = "";
        for (JsonElement e : web().getAsJsonArray("apps")) {
            html.append(sep).append("{package_name:'").append(e.getAsJsonObject().get("package_name").getAsString()).append("'}");
            sep = ",";
        }
        html.append("]));</script></body></html>");
        return new StubServer.Raw("text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** 一个 zip 格式的 apk：清单写着包名，另带 32 KB 的数据，下载时能看到进度 */
    private static byte[] apk(String pkg) {
        // Unlike a real Android APK, whose AndroidManifest.xml is compiled binary XML and which
        // must be signed before a device will install it, this archive holds a plain-text
        // manifest, no signature and a classes.dex made of 32 KB of pseudo-random bytes seeded
        // from the package name's hash, so it can be downloaded but not installed.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"" + pkg + "\"/>").getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            byte[] data = new byte[32 * 1024];
            new Random(pkg.hashCode()).nextBytes(data);
            zip.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
