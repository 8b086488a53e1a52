/*
 * Runs a GET on a new background thread and delivers the outcome on the main thread. get merges
 * the caller's parameters with BaseRequestParams' common ones, builds an encoded query, reads the
 * body, parses it with Gson into typeToken's type and records the server code. The posted runnable
 * calls success when the code is 0 and errorMsg otherwise, then calls complete in both cases. Each
 * call starts its own thread; there is no queue and no cancellation.
 */
package com.pelsavo.novel.http;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsavo.novel.bean.base.ComBaseBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求：在后台线程请求，在主线程回调
 */
public class HttpCall {
    private static final Gson GSON = new Gson();

    /**
     * 服务端返回的 code；没有收到回答时为 -1
     */
    public int code = -1;

    public static HttpCall create() {
        return new HttpCall();
    }

    /**
     * GET baseUrl + path，参数加上 BaseRequestParams.getParams 的公共参数；返回按 typeToken 解析
     */
    public void get(HashMap<String, String> params, final String baseUrl, final String path, final TypeToken<?> typeToken, final HttpCallLinster linster) {
        final HashMap<String, String> map = BaseRequestParams.getParams(params);
        // Bound to the main looper whatever thread calls get, so the callbacks can touch views.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                ComBaseBean bean = null;
                String error;
                try {
                    StringBuilder query = new StringBuilder();
                    // Order follows HashMap iteration; for example, a=1 and b=x y give ?a=1&b=x+y,
                    // because URLEncoder turns spaces into +.
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        query.append(query.length() == 0 ? "?" : "&")
                                .append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                                .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + path + query).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(15000);
                    // Any status other than 200 goes to the catch and becomes the generic network
                    // message.
                    if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new java.io.IOException("HTTP " + conn.getResponseCode());
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    bean = GSON.fromJson(out.toString("UTF-8"), typeToken.getType());
                    code = bean.getCode();
                    // A nonzero code with no message becomes an empty string, because a null error
                    // is what marks success.
                    error = code == 0 ? null : (bean.getMsg() == null ? "" : bean.getMsg());
                } catch (Exception e) {
                    // Timeouts, bad JSON and null parse results all end here, and the original
                    // exception is dropped.
                    error = "网络异常，请稍后重试";
                }
                final ComBaseBean result = bean;
                final String errorMsg = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (errorMsg == null) {
                            linster.success(result);
                        } else {
                            linster.errorMsg(errorMsg);
                        }
                        linster.complete();
                    }
                });
            }
        }).start();
    }
}
