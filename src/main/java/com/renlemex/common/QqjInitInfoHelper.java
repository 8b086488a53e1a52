package com.renlemex.common;

import android.content.Context;

import com.renlemex.common.utils.AppReadFiled;

/**
 * 初始化信息
 */
public class QqjInitInfoHelper {
    private static final QqjInitInfoHelper instance = new QqjInitInfoHelper();

    public static QqjInitInfoHelper getInstance() {
        return instance;
    }

    /** 广告浏览数 */
    public int getAdViewNum(Context context) {
        return AppReadFiled.getInstance().getInt(context, "adViewNum");
    }
}
