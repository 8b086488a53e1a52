/*
 * Hands each download the web view reports to the system as an ACTION_VIEW intent for its URL, so
 * another app fetches the file instead of the web view.
 */
package lib.shared.web.callback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.renlemex.sdk.webview.SmWebView;

import internal.sdk.util.LogUtils;

/**
 * 页面内的下载链接交给系统（浏览器）下载
 */
public class SmDownloadListener implements DownloadListener {
    private final Activity activity;

    public SmDownloadListener(SmWebView webView, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LogUtils.warn("no app for download " + url);
        }
    }
}
