/*
 * Caches each home ranking tab's book list as Gson JSON in AppReadFiled, so saveHomeClassListData
 * and getHomeClassListData round-trip one list per tab.
 */
package com.pelsavo.novel.utils.other;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelsavo.novel.app.MyApplication;
import com.pelsavo.novel.bean.book.BookItemBean;
import com.renlemex.common.utils.AppReadFiled;

import java.util.ArrayList;

/**
 * 首页排行榜书单缓存：以 json 存在 "homeclasslist"+tab 下
 */
public class MyCacheUtils {

    public static ArrayList<BookItemBean> getHomeClassListData(String tab) {
        // For tab "2" the key is "homeclasslist2".
        String json = AppReadFiled.getInstance().getString(MyApplication.getInstance(), "homeclasslist" + tab);
        ArrayList<BookItemBean> list = null;
        try {
            list = new Gson().fromJson(json, new TypeToken<ArrayList<BookItemBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With nothing stored, fromJson returns null, and bad JSON is caught, so callers get an
        // empty list instead of null.
        return list == null ? new ArrayList<BookItemBean>() : list;
    }

    public static void saveHomeClassListData(ArrayList<BookItemBean> list, String tab) {
        AppReadFiled.getInstance().saveString(MyApplication.getInstance(), "homeclasslist" + tab, new Gson().toJson(list));
    }
}
