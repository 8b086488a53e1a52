/*
 * A WebChromeClient with no overrides, so dialogs, progress and other chrome events keep the
 * platform's default handling.
 */
package lib.shared.web.callback;

import android.webkit.WebChromeClient;

import com.renlemex.sdk.webview.SmWebView;

/**
 * SmWebView 的 WebChromeClient（js 对话框、进度等用系统默认处理）
 */
public class SmWebChromeClient extends WebChromeClient {

    public SmWebChromeClient(SmWebView webView) {
    }
}
