/*
 * WebView subclass built from an Activity. The view itself is given the application context, and
 * the activity is kept for the clients and download listener that configure installs. Every
 * constructor runs configure. configure enables JavaScript, DOM storage, file access, geolocation
 * and scripted pop-up windows, turns off zoom and caching, and on API 21+ blocks mixed content.
 * loadUrl skips reloading the page already shown and records the last requested URL.
 */
package com.renlemex.sdk.webview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import lib.shared.web.callback.SmDownloadListener;
import lib.shared.web.callback.SmWebChromeClient;
import lib.shared.web.callback.SmWebViewClient;

/**
 * QQJ SDK 内置WebView Android层
 */
public class SmWebView extends WebView {

    public String lastUrl;
    public Activity activity;

    public SmWebView(Activity activity, AttributeSet attrs) {
        // The base view gets the application context while the activity is held separately for the
        // clients.
        super(activity.getApplicationContext(), attrs);
        this.configure(activity);
    }
    public SmWebView(Activity activity) {
        super(activity.getApplicationContext());
        this.configure(activity);
    }
    public SmWebView(Activity activity, AttributeSet attrs, int defStyleAttr) {
        super(activity.getApplicationContext(), attrs, defStyleAttr);
        this.configure(activity);
    }

    private void configure(Activity activity) {
        this.activity = activity;
        final WebSettings settings = this.getSettings();
        this.setBackgroundColor(Color.TRANSPARENT);
        // Software rendering together with the transparent background set above.
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // setMixedContentMode exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setDomStorageEnabled(true);

        settings.setAllowFileAccess(true);
        // Pages are always fetched from the network, never from the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setGeolocationEnabled(true);
        this.setWebViewClient(new SmWebViewClient(this));
        this.setWebChromeClient(new SmWebChromeClient(this));
        this.setDownloadListener(new SmDownloadListener(this, activity));
    }

    @Override
    public void loadUrl(String url) {
        // 页面已是这个地址时不再加载；脚本每次都执行
        if (url != null && url.equals(getUrl()) && !url.startsWith("javascript:")) {
        } else {
            // Null, a different URL, or any javascript: URL reaches here and is recorded as
            // lastUrl before loading.
            this.lastUrl = url;
            super.loadUrl(lastUrl);
        }
    }
}
