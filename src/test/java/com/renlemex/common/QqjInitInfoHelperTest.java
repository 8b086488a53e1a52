/*
 * Fetches init info from the stub server once, then stops the server and checks that the helper's
 * static flags and instance getters answer from the kept data. Welfare reads false before any
 * fetch. pay_sw is set to 0 in the server data beforehand, so payment reads false afterwards.
 */
package com.renlemex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelsavo.novel.http.AwaitMain;
import com.renlemex.common.bean.InitInfoBean;
import com.renlemex.common.interfaces.HttpCallListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QqjInitInfoHelperTest {

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Test
    public void initInfoIsFetchedAndKept() {
        Context context = RuntimeEnvironment.getApplication();
        QqjInitInfoHelper helper = QqjInitInfoHelper.getInstance();
        assertFalse(QqjInitInfoHelper.isOpenWelfare(context));
        // Edits the server's init data before the fetch, so the fetched bean carries a pay_sw of
        // 0.
        StubServer.data().getAsJsonObject("init").addProperty("pay_sw", 0);

        final List<InitInfoBean> answers = new ArrayList<>();
        helper.fetchInitInfo(context, new HttpCallListener<InitInfoBean>() {
            @Override
            public void onSuccess(InitInfoBean bean) {
                answers.add(bean);
            }

            @Override
            public void onError(int code, String message) {
            }
        });
        AwaitMain.until(() -> !answers.isEmpty());
        // Built before the server stops, because the expected page URL includes the server's base
        // URL.
        String pageTwo = StubServer.baseUrl() + "web/page?n=2";
        // With the server stopped, the assertions below can pass only from the stored init info.
        StubServer.stop();

        // 之后都从保存的信息回答
        assertFalse(QqjInitInfoHelper.isOpenPayment(context));
        assertTrue(QqjInitInfoHelper.isOpenWelfare(context));
        assertEquals(1, helper.getGameSw(context));
        assertEquals(3, helper.getAdViewNum(context));
        assertEquals("800012345", helper.getInitInfoBean(context).getKfqq());
        assertEquals(pageTwo, helper.getInitInfoBean(context).getUrl(2));
    }
}
