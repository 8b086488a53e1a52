/*
 * Decides for each navigation who loads the URL. http and https stay in the web view. Any other
 * scheme goes to the system as an ACTION_VIEW intent, started from the SmWebView's activity.
 */
package lib.shared.web.callback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renlemex.sdk.webview.SmWebView;

import internal.sdk.util.LogUtils;

/**
 * SmWebView 的页面客户端：http(s) 在页面内打开，其他协议交给系统
 */
public class SmWebViewClient extends WebViewClient {
    private final SmWebView webView;

    public SmWebViewClient(SmWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
            // Returning false lets the web view load the page itself.
            return false;
        }
        try {
            webView.activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            LogUtils.warn("no app for " + uri);
        }
        // True is returned even when no app was found, so the web view never tries to load a
        // non-http(s) URL on its own.
        return true;
    }
}
