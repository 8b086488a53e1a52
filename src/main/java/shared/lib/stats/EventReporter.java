/*
 * Sends one reading event per call as a GET request through HttpCall, with the event name, book,
 * chapter, progress and position as parameters. The reply is ignored on success; errors are only
 * logged. Callers get no result, and a failed report is not retried.
 */
package shared.lib.stats;

import com.google.gson.reflect.TypeToken;
import com.pelsavo.novel.bean.base.ComBaseBean;
import com.pelsavo.novel.http.HttpCall;
import com.pelsavo.novel.http.HttpCallLinster;
import com.pelsavo.novel.http.HttpContents;

import core.base.lib.util.LogUtils;

import java.util.HashMap;

/**
 * 阅读页事件上报：事件名、书籍、章节、进度和广告位置
 */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(String event, String bookId, String chapter, String progress, String position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("event", event);
        params.put("book_id", bookId);
        params.put("chapter", chapter);
        params.put("progress", progress);
        params.put("position", position);
        // The anonymous TypeToken subclass keeps the generic type ComBaseBean<Object> at runtime
        // for Gson, which a plain class literal would lose.
        HttpCall.create().get(params, HttpContents.BASE_URL, HttpContents.READ_EVENT_URL, new TypeToken<ComBaseBean<Object>>() {
        }, new HttpCallLinster() {
            @Override
            public void success(ComBaseBean bean) {
            }

            @Override
            public void errorMsg(String errorMsg) {
                LogUtils.e("event " + event + " not reported: " + errorMsg);
            }

            @Override
            public void complete() {
            }
        });
    }
}
