/*
 * Downloads an apk over HTTP into the shared download directory and reports progress as JSON
 * events on the default EventBus. Bytes go to a .part file, which is renamed to packageName.apk
 * only after the streams close, so AppUtils.isApkDownloaded does not see a partial file. On an
 * IOException the error is logged and the part file is deleted.
 */
package lib.shared.web.callback;

import android.content.Context;
import android.net.Uri;

import com.renlemex.sdk.webview.QqjWebViewActivity;

import internal.sdk.util.LogUtils;
import lib.shared.common.util.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 页面 js 调用 downloadApp(title, url)（后台线程）：把 apk 存进下载目录，并向页面报告进度。
 * 包名取自下载地址的文件名（包名.apk）。
 */
public class DownloadAppRunnable implements Runnable {
    private final QqjWebViewActivity activity;
    private final String title;
    private final String downloadUrl;

    public DownloadAppRunnable(QqjWebViewActivity activity, String title, String downloadUrl) {
        this.activity = activity;
        this.title = title;
        this.downloadUrl = downloadUrl;
    }

    @Override
    public void run() {
        Context context = activity.getApplicationContext();
        String fileName = String.valueOf(Uri.parse(downloadUrl).getLastPathSegment());
        // Example: .../com.example.game.apk gives com.example.game. A URL with no path segment
        // gives the text "null".
        String packageName = fileName.endsWith(".apk") ? fileName.substring(0, fileName.length() - 4) : fileName;
        File dir = new File(AppUtils.getDownloadDir(context));
        File apk = new File(dir, AppUtils.getApkFileName(packageName));
        File part = new File(dir, apk.getName() + ".part");
        LogUtils.warn("download " + title + ": " + downloadUrl);
        HttpURLConnection connection = null;
        try {
            // The mkdirs result is not needed here. If the directory is still missing, opening the
            // part file throws IOException, which is handled below.
            dir.mkdirs();
            connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
            // The content length is -1 when the server omits it. Progress then stays at 0 until
            // the final 100.
            long total = connection.getContentLength();
            long done = 0;
            int lastProgress = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Example: 8192 of 200000 bytes gives 819200 / 200000 = 4 percent. done is a
                    // long, so done * 100 does not overflow.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    // Progress is posted only when the percentage changes, and 100 is held back
                    // until the rename succeeds.
                    if (progress != lastProgress && progress < 100) {
                        lastProgress = progress;
                        postProgress(packageName, progress);
                    }
                }
            }
            // Try-with-resources has already closed both streams, so the file is complete before
            // it takes its final name.
            if (!part.renameTo(apk)) {
                throw new IOException("rename failed: " + apk);
            }
            postProgress(packageName, 100);
        } catch (IOException e) {
            LogUtils.warn("download failed: " + e);
            // After a failure the page receives no 100 event for this package.
            part.delete();
        } finally {
            if (connection != null) {
                // Runs on success and on failure alike, releasing the connection.
                connection.disconnect();
            }
        }
    }

    /**
     * Wraps package_name and progress as a JSON string in a QqjWebViewActivity.WebEvent. A JSON
     * error is only logged.
     */
    private static void postProgress(String packageName, int progress) {
        try {
            JSONObject data = new JSONObject().put("package_name", packageName).put("progress", progress);
            EventBus.getDefault().post(new QqjWebViewActivity.WebEvent(900002, data.toString()));
        } catch (JSONException e) {
            LogUtils.warn("progress: " + e);
        }
    }
}
