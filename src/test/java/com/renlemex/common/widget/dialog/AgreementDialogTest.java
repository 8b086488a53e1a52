package com.renlemex.common.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.renlemex.common.QqjInitInfoHelper;
import com.renlemex.common.R;
import com.renlemex.common.app.NewWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgreementDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    private AgreementDialog agreement() {
        AgreementDialog dialog = new AgreementDialog(activity, R.style.base_dialog);
        dialog.setCallBack(new AgreementDialog.AgreementCallBack() {
            @Override
            public void onAgree() {
                calls.add("agree");
            }

            @Override
            public void onDisagree() {
                calls.add("disagree");
            }
        });
        dialog.show();
        return dialog;
    }

    private int openedPage(TextView tv, String name) {
        Spanned text = (Spanned) tv.getText();
        int start = text.toString().indexOf(name);
        text.getSpans(start, start + name.length(), ClickableSpan.class)[0].onClick(tv);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewWebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getIntExtra("page", 0);
    }

    private void assertNamesColoured(TextView tv) {
        Spanned text = (Spanned) tv.getText();
        for (String name : new String[]{"《用户协议》", "《隐私政策》"}) {
            int start = text.toString().indexOf(name);
            ForegroundColorSpan span = text.getSpans(start, start + name.length(), ForegroundColorSpan.class)[0];
            assertEquals(0xfffe7033, span.getForegroundColor());
            assertEquals(start, text.getSpanStart(span));
            assertEquals(start + name.length(), text.getSpanEnd(span));
        }
    }

    private void assertThreeQuartersWide(Dialog dialog) {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals((int) (width / 4f * 3), dialog.getWindow().getAttributes().width);
    }

    @Test
    public void agreementSentenceLinksAndButtons() {
        AgreementDialog dialog = agreement();
        assertNamesColoured(dialog.desTv);
        assertThreeQuartersWide(dialog);
        // 首次启动直接打开网页，同意过之后经 RouteHelper 打开
        assertTrue(QqjInitInfoHelper.isFirstStartApp(activity));
        assertEquals(1, openedPage(dialog.desTv, "《用户协议》"));
        QqjInitInfoHelper.setAgreed(activity);
        assertEquals(2, openedPage(dialog.desTv, "《隐私政策》"));

        dialog.findViewById(R.id.agreem_dialog_tongyi_tv).performClick();
        assertFalse(dialog.isShowing());
        agreement().findViewById(R.id.agreem_dialog_no_tv).performClick();
        assertEquals(List.of("agree", "disagree"), calls);
    }

    @Test
    public void tipButtonCallsOnKnow() {
        AgreementTipDialog dialog = new AgreementTipDialog(activity, R.style.base_dialog);
        dialog.setCallBack(() -> calls.add("know"));
        dialog.show();
        assertNamesColoured(dialog.desTv);
        assertThreeQuartersWide(dialog);
        assertEquals(1, openedPage(dialog.desTv, "《用户协议》"));

        dialog.findViewById(R.id.tvKnow).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("know"), calls);
    }
}
