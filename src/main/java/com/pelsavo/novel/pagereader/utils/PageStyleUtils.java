/*
 * Resolves a drawable resource id from its name in the app's own package, through the
 * application's resources.
 */
package com.pelsavo.novel.pagereader.utils;

import com.pelsavo.novel.app.MyApplication;

/**
 * 页面样式的图片资源
 */
public class PageStyleUtils {

    /**
     * 按名字取 drawable 的 id，没有时为 0
     */
    public static int getResource(String name) {
        MyApplication context = MyApplication.getInstance();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
