/*
 * Loads the native library "CPS" once, when the class initializes, and exposes its getSid call
 * through a singleton that returns an empty string instead of calling native code when loading
 * failed.
 */
package com.jd.sec.startId;

import android.content.Context;

/**
 * 加载动态戳
 */
public class LoadDoor {

    private static class SingletonHolder {
        public static LoadDoor instance = new LoadDoor();
    }

    public static LoadDoor getInstance() {
        return SingletonHolder.instance;
    }

    public static boolean libLoaded = true;

    public LoadDoor() {
    }

    static {
        try {
            System.loadLibrary("CPS");
        } catch (Throwable e) {
            e.printStackTrace();
            libLoaded = false;
        }
    }

    public static native String getSid(Object context);

    /**
     * 获取隐身动态戳
     * if "" => sdk异常,如动态库加载失败
     * else => sid(获取到了必须值)
     */
    public String getSidOrEmpty(Context context) {
        // Needed because calling the native method without its library throws
        // UnsatisfiedLinkError.
        if (!libLoaded) {
            return "";
        }
        return getSid(context);
    }

    public boolean isLoaded() {
        return libLoaded;
    }

}
