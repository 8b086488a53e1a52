/*
 * Sends one home exposure event per call, covering only books whose ids are not yet in the
 * caller-held eventIds list.
 */
package com.pelsavo.novel.utils.book;

import com.pelsavo.novel.bean.book.BookItemBean;
import com.pelsavo.novel.utils.user.AppEventHttpUtils;

import java.util.ArrayList;

/**
 * 书籍曝光上报：eventIds 记下已上报的书，同一本只报一次
 */
public class EventUtils {

    public static void appEventShow(int type, ArrayList<BookItemBean> books, ArrayList<String> eventIds, int tab) {
        ArrayList<BookItemBean> fresh = new ArrayList<>();
        for (BookItemBean book : books) {
            // Each id is added before the next book is checked, so an id that repeats within one
            // list is also reported only once.
            if (!eventIds.contains(book.get_id())) {
                eventIds.add(book.get_id());
                fresh.add(book);
            }
        }
        if (fresh.size() > 0) {
            AppEventHttpUtils.eventHome(type, AppEventHttpUtils.getBookItemIds(fresh), tab + "");
        }
    }
}
