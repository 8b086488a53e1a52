/*
 * Checks RouteHelper navigation: a route path with no matching page starts no activity and is
 * written to the log, while jumpWeb(app, 2) starts NewWebViewActivity, whose WebView loads page
 * 2's URL from the fetched init info.
 */
package com.renlemex.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.pelsavo.novel.http.AwaitMain;
import com.renlemex.common.app.NewWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RouteHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pathWithoutPageStartsNothingAndIsLogged() {
        RouteHelper.jumpPage("/qqjlogin/login");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("/qqjlogin/login")));
    }

    @Test
    public void jumpWebOpensPageUrlFromInitInfo() throws Exception {
        StubServer.start();
        try {
            // Passes no listener, so the wait polls the stored bean until URL 2 is non-empty; the
            // finally block stops the server even if the wait fails.
            QqjInitInfoHelper.getInstance().fetchInitInfo(app, null);
            AwaitMain.until(() -> !QqjInitInfoHelper.getInstance().getInitInfoBean(app).getUrl(2).isEmpty());
        } finally {
            StubServer.stop();
        }
        RouteHelper.jumpWeb(app, 2);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The started intent is turned into a real activity so that the web view's last loaded URL
        // can be compared.
        NewWebViewActivity page = Robolectric.buildActivity(NewWebViewActivity.class, intent).setup().get();
        assertEquals(QqjInitInfoHelper.getInstance().getInitInfoBean(app).getUrl(2),
                shadowOf(page.webView).getLastLoadedUrl());
    }
}
