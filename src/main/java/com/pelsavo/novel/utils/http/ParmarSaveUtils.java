/*
 * Reads and writes string request parameters through AppReadFiled with the application context,
 * behind one eagerly created instance.
 */
package com.pelsavo.novel.utils.http;

import android.text.TextUtils;

import com.pelsavo.novel.app.MyApplication;
import com.renlemex.common.utils.AppReadFiled;

/**
 * 请求参数的本地缓存；未保存过的值为 "-1"
 */
public class ParmarSaveUtils {
    private static final ParmarSaveUtils instance = new ParmarSaveUtils();

    public static ParmarSaveUtils getInstance() {
        return instance;
    }

    public String getStringTag(String key) {
        String value = AppReadFiled.getInstance().getString(MyApplication.getInstance(), key);
        // Null and empty both read as "-1", so saving "" or "-1" looks the same as never saving.
        return TextUtils.isEmpty(value) ? "-1" : value;
    }

    public void saveStringTag(String key, String value) {
        AppReadFiled.getInstance().saveString(MyApplication.getInstance(), key, value);
    }
}
