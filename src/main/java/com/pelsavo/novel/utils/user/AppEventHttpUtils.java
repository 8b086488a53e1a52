/*
 * Builds event parameter maps and sends each with one GET to APP_EVENT_URL through send. Its
 * listener ignores success, errors and completion, so callers learn nothing about delivery.
 */
package com.pelsavo.novel.utils.user;

import com.google.gson.reflect.TypeToken;
import com.pelsavo.novel.bean.base.ComBaseBean;
import com.pelsavo.novel.bean.book.BookItemBean;
import com.pelsavo.novel.http.HttpCall;
import com.pelsavo.novel.http.HttpCallLinster;
import com.pelsavo.novel.http.HttpContents;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 行为事件上报（结果不处理）
 */
public class AppEventHttpUtils {

    public static void event(int type, String value) {
        HashMap<String, String> params = new HashMap<>();
        // Numbers go out as text, e.g. type 3 becomes "3".
        params.put("type", type + "");
        params.put("value", value);
        send(params);
    }

    /**
     * 首页书籍事件：ids 为逗号分隔的书籍id
     */
    public static void eventHome(int type, String ids, String tab) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", type + "");
        params.put("ids", ids);
        params.put("tab", tab);
        send(params);
    }

    public static String getBookItemIds(ArrayList<BookItemBean> list) {
        StringBuilder ids = new StringBuilder();
        for (BookItemBean book : list) {
            // A comma goes before every id but the first: ids a, b and c give "a,b,c", and an
            // empty list gives "".
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(book.get_id());
        }
        return ids.toString();
    }

    /**
     * Both event and eventHome end here; the response is typed as ComBaseBean<Object>, and nothing
     * in it is read.
     */
    private static void send(HashMap<String, String> params) {
        HttpCall.create().get(params, HttpContents.BASE_URL, HttpContents.APP_EVENT_URL, new TypeToken<ComBaseBean<Object>>() {
        }, new HttpCallLinster() {
            @Override
            public void success(ComBaseBean bean) {
            }

            @Override
            public void errorMsg(String errorMsg) {
            }

            @Override
            public void complete() {
            }
        });
    }
}
