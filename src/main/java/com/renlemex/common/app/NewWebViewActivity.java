/*
 * invoke puts the page number and an optional suffix into the Intent. initAfterSetContentView
 * reads them back, looks up the URL in the stored init info and loads it into the WebView.
 */
package com.renlemex.common.app;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renlemex.base.activity.BaseActivity;
import com.renlemex.common.QqjInitInfoHelper;
import com.renlemex.common.R;

/**
 * 网页页面：打开初始化信息里编号为 n 的网页地址（如 1 用户协议、2 隐私政策）。
 */
public class NewWebViewActivity extends BaseActivity {
    public WebView webView;

    public static void invoke(Context context, int n) {
        invoke(context, n, null);
    }

    public static void invoke(Context context, int n, String params) {
        Intent intent = new Intent(context, NewWebViewActivity.class);
        intent.putExtra("page", n);
        intent.putExtra("params", params);
        // Always added so callers may pass the application context, as RouteHelper.jumpWebPage
        // does.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewResId() {
        return R.layout.qqj_common_activity_web;
    }

    @Override
    public void initAfterSetContentView() {
        webView = findViewById(R.id.qqj_common_web_view);
        // 链接在本页面内打开
        webView.setWebViewClient(new WebViewClient());
        // A missing extra gives 0, and a number with no stored URL makes getUrl return an empty
        // string.
        int n = getIntent().getIntExtra("page", 0);
        String url = QqjInitInfoHelper.getInstance().getInitInfoBean(this).getUrl(n);
        String params = getIntent().getStringExtra("params");
        if (!TextUtils.isEmpty(params)) {
            // Plain concatenation: url "a/b" and params "?x=1" give "a/b?x=1", so params must
            // carry its own separator.
            url += params;
        }
        webView.loadUrl(url);
    }
}
