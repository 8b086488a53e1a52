/*
 * Singleton over one private SharedPreferences file. Every read and write goes through sp, and
 * writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.renlemex.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的本地存储（SharedPreferences）；SharedPreUtils 与 ParmarSaveUtils 读写同一份
 */
public class AppReadFiled {
    private static final String NAME = "app_read_filed";
    private static final AppReadFiled instance = new AppReadFiled();

    public static AppReadFiled getInstance() {
        return instance;
    }

    private SharedPreferences sp(Context context) {
        // Any Context works, because the same file is always opened from the application context.
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getString(Context context, String key) {
        // Missing keys read as "", 0, 0L or false, which callers treat as never set.
        return sp(context).getString(key, "");
    }

    public void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public int getInt(Context context, String key) {
        return sp(context).getInt(key, 0);
    }

    public void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public long getLong(Context context, String key) {
        return sp(context).getLong(key, 0);
    }

    public void saveLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }

    public void saveBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }
}
