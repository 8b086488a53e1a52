/*
 * Singleton over AppReadFiled long values. getLong treats a stored 0 as missing and returns def,
 * so 0 cannot be kept: after putLong(key, 0), getLong(key, 5) gives 5.
 */
package com.pelsavo.novel.pagereader.utils;

import com.pelsavo.novel.app.MyApplication;
import com.renlemex.common.utils.AppReadFiled;

public class SharedPreUtils {
    private static final SharedPreUtils instance = new SharedPreUtils();

    public static SharedPreUtils getInstance() {
        return instance;
    }

    public long getLong(String key, long def) {
        long value = AppReadFiled.getInstance().getLong(MyApplication.getInstance(), key);
        return value == 0 ? def : value;
    }

    public void putLong(String key, long value) {
        AppReadFiled.getInstance().saveLong(MyApplication.getInstance(), key, value);
    }
}
