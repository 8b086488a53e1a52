/*
 * Starts pages from the application context, which is why every start adds FLAG_ACTIVITY_NEW_TASK;
 * web pages are handed to NewWebViewActivity by number.
 */
package com.renlemex.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelsavo.novel.app.MyApplication;
import com.renlemex.common.app.NewWebViewActivity;

import core.base.lib.util.LogUtils;

import java.util.HashMap;

/**
 * 页面跳转：路由路径对应到应用里的页面类；没有对应页面的路径只记日志。
 */
public class RouteHelper {
    /**
     * 路由路径 -> 页面
     */
    public static final HashMap<String, Class<? extends Activity>> PAGES = new HashMap<>();

    public static void jumpPage(String path) {
        Class<? extends Activity> page = PAGES.get(path);
        if (page == null) {
            LogUtils.log("route has no page: " + path);
            return;
        }
        Context context = MyApplication.getInstance();
        Intent intent = new Intent(context, page);
        // The application context is not an Activity, and starting an activity from such a context
        // needs this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 打开编号为 n 的网页
     */
    public static void jumpWeb(Context context, int n) {
        NewWebViewActivity.invoke(context, n);
    }

    /**
     * 打开编号为 n 的网页，params 拼在网页地址后面
     */
    public static void jumpWebPage(int n, String params) {
        // There is no Context parameter here, so the application instance is used;
        // NewWebViewActivity.invoke already flags the start as a new task.
        NewWebViewActivity.invoke(MyApplication.getInstance(), n, params);
    }
}
