/*
 * Fetches init info from StubServer to get the kfqq value, then checks the dialog's message text,
 * that the description is hidden until set, and that the close button only dismisses while the
 * main button dismisses and calls back once.
 */
package com.renlemex.login.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;

import com.pelsavo.novel.http.AwaitMain;
import com.renlemex.common.QqjInitInfoHelper;
import com.renlemex.login.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QqjLoginTranslateDialogTest {

    @Test
    public void showsServiceQqAndDescriptionButtonCallsBackCloseOnlyDismisses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The server is stopped in finally even if the wait fails; after that the dialog only
        // reads the init info already fetched.
        StubServer.start();
        String qq;
        try {
            qq = StubServer.data().getAsJsonObject("init").get("kfqq").getAsString();
            QqjInitInfoHelper.getInstance().fetchInitInfo(activity, null);
            AwaitMain.until(() -> QqjInitInfoHelper.getInstance().getInitInfoBean(activity).getKfqq() != null);
        } finally {
            StubServer.stop();
        }
        final int[] callbacks = {0};

        QqjLoginTranslateDialog dialog = new QqjLoginTranslateDialog(activity);
        dialog.setCallBack(() -> callbacks[0]++);
        dialog.show();
        assertEquals("客服QQ：" + qq, dialog.msgTv.getText().toString());
        // desTv stays GONE until setDescription gives it text.
        assertEquals(View.GONE, dialog.desTv.getVisibility());
        dialog.setDescription("账号已迁移");
        assertEquals(View.VISIBLE, dialog.desTv.getVisibility());
        assertEquals("账号已迁移", dialog.desTv.getText().toString());

        dialog.findViewById(R.id.qqj_login_iv_translate_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, callbacks[0]);

        // Shown again after the close, so the second button is tested on a visible dialog.
        dialog.show();
        dialog.findViewById(R.id.qqj_login_tv_translate_dialog).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, callbacks[0]);
    }
}
