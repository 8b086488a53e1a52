/*
 * Tests QqjApiHelper's user-info and guest-token calls against the stub server, with
 * UserInfoHelper as the store that both read and write. getUserInfo turns the asynchronous
 * listener into a single string answer and waits for it on the main thread. The saved uid and
 * token decide the result: a matching pair fetches and stores the server's profile, while a wrong
 * token or no saved user leads to onError.
 */
package com.renlemex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.pelsavo.novel.http.AwaitMain;
import com.renlemex.common.bean.UserInfoBean;
import com.renlemex.common.interfaces.GetGTokenListener;
import com.renlemex.common.interfaces.GetUserInfoListener;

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
public class QqjApiHelperTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    /** 取用户信息，回答 "ok:" 加 json 或 "error" */
    private String getUserInfo() {
        // Only the first answer is returned; the wait ends as soon as any callback arrives.
        final List<String> answers = new ArrayList<>();
        QqjApiHelper.getInstance().getUserInfo(context, new GetUserInfoListener() {
            @Override
            public void onSuccess(String userInfo) {
                answers.add("ok:" + userInfo);
            }

            @Override
            public void onError() {
                answers.add("error");
            }
        });
        AwaitMain.until(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void userInfoOfTheStoredUserIsFetchedAndStored() {
        // The saved bean carries only uid, token and dev, and dev d7 is still asserted after the
        // fetch, so the stored device value survives the profile update.
        UserInfoHelper.getInstance().saveInfoObj(context, new Gson().fromJson(
                "{\"uid\":\"10002\",\"token\":\"tk-10002-c3\",\"dev\":\"d7\"}", UserInfoBean.class));
        assertTrue(getUserInfo().startsWith("ok:"));
        UserInfoBean bean = UserInfoHelper.getInstance().getInfoBean(context);
        assertEquals("夜读人", bean.getNick_name());
        assertEquals(2, bean.getSex());
        assertEquals(1, bean.getType());
        assertEquals("d7", bean.getDev());
        assertTrue(UserInfoHelper.getInstance().isLogin(context));

        // 没有 token，或 token 不对：onError，保存的不变
        UserInfoHelper.getInstance().saveInfoObj(context, new Gson().fromJson(
                "{\"uid\":\"10001\",\"token\":\"old\"}", UserInfoBean.class));
        // A wrong token for another uid gets an error.
        assertEquals("error", getUserInfo());
        // Saving null removes the user, so the fetch fails and isLogin reads false.
        UserInfoHelper.getInstance().saveInfoObj(context, null);
        assertEquals("error", getUserInfo());
        assertFalse(UserInfoHelper.getInstance().isLogin(context));
    }

    @Test
    public void guestTokenIsFetchedAndStoredOncePerDevice() {
        final List<String> tokens = new ArrayList<>();
        GetGTokenListener listener = new GetGTokenListener() {
            @Override
            public void onSuccess(String token) {
                tokens.add(token);
            }

            @Override
            public void onError() {
                tokens.add("error");
            }
        };
        // The second call starts only after the first has answered; both return the same non-empty
        // token, and UserInfoHelper holds that same token.
        QqjApiHelper.getInstance().getGToken(context, listener);
        AwaitMain.until(() -> tokens.size() == 1);
        QqjApiHelper.getInstance().getGToken(context, listener);
        AwaitMain.until(() -> tokens.size() == 2);
        assertFalse(tokens.get(0).isEmpty() || "error".equals(tokens.get(0)));
        assertEquals(tokens.get(0), tokens.get(1));
        assertEquals(tokens.get(0), UserInfoHelper.getInstance().getGToken(context));
    }
}
