/*
 * Robolectric tests of HttpCall's GET path against StubServer, whose test/echo route answers with
 * the request's own parameters. call records, in order, the success data, error messages and
 * complete, and asserts that the first two arrive on the main thread. AwaitMain pumps the looper
 * until complete is seen. The test covers a typed success, a server error code, and a failed
 * connection after the server is stopped.
 */
package com.pelsavo.novel.http;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.google.gson.reflect.TypeToken;
import com.pelsavo.novel.bean.base.ComBaseBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HttpCallTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
        // Echoing request.params as the data lets the test see which parameters HttpCall added.
        StubServer.route("test/echo", request -> request.params);
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** 按顺序记下回调：success 的数据、errorMsg 的消息、complete；回调必须在主线程 */
    private static List<Object> call(HashMap<String, String> params, String path) {
        final List<Object> events = new ArrayList<>();
        HttpCall.create().get(params, HttpContents.BASE_URL, path, new TypeToken<ComBaseBean<HashMap<String, String>>>() {
        }, new HttpCallLinster() {
            @Override
            public void success(ComBaseBean bean) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                events.add(bean.getData());
            }

            @Override
            public void errorMsg(String errorMsg) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                events.add("error:" + errorMsg);
            }

            @Override
            public void complete() {
                events.add("complete");
            }
        });
        AwaitMain.until(() -> events.contains("complete"));
        return events;
    }

    @Test
    public void answersArriveTypedOnTheMainThreadAndErrorsGoToErrorMsg() {
        HashMap<String, String> params = new HashMap<>();
        params.put("book_id", "7");
        List<Object> events = call(params, "test/echo");
        assertEquals(2, events.size());
        HashMap<?, ?> seen = (HashMap<?, ?>) events.get(0);
        assertEquals("7", seen.get("book_id"));
        // Neither os nor package_name was passed in, so they were added on the way to the server.
        assertEquals("1", seen.get("os"));
        assertEquals("com.pelsavo.novel", seen.get("package_name"));
        assertEquals("complete", events.get(1));

        // 服务端的错误码：errorMsg 带服务端的消息
        assertEquals(Arrays.asList("error:请先登录", "complete"), call(new HashMap<>(), HttpContents.USER_INFO_URL));

        // Once the server is stopped, the connection fails; errorMsg gets the client's own network
        // message, still followed by complete.
        StubServer.stop();
        assertEquals(Arrays.asList("error:网络异常，请稍后重试", "complete"), call(new HashMap<>(), "test/echo"));
    }
}
