/*
 * Robolectric tests of AgreementDialog and AgreementTipDialog on a plain Activity. check checks
 * that both titles in desTv are coloured, that the window is three quarters of the screen wide,
 * and which web page a click on one title opens. The tests also check that each button dismisses
 * its dialog and calls the right callback, recorded in calls.
 */
package com.renlemex.common.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgreementDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> calls = new ArrayList<>();

    /**
     * The dialog is shown before it is returned, so desTv, the buttons and the window attributes
     * exist when check reads them.
     */
    private AgreementDialog agreement() {
        AgreementDialog dialog = new AgreementDialog(activity, R.style.base_dialog);
        dialog.setCallBack(new AgreementDialog.AgreementCallBack() {
            public void onAgree() {
                calls.add("agree");
            }

            public void onDisagree() {
                calls.add("disagree");
            }
        });
        dialog.show();
        return dialog;
    }

    /** 两个书名都着色，宽度为屏幕的 3/4；点击 name 打开的网页编号 */
    private int check(Dialog dialog, TextView tv, String name) {
        // Assumes desTv holds Spanned text; the cast fails if the dialog sets plain text.
        Spanned text = (Spanned) tv.getText();
        for (String n : new String[]{"《用户协议》", "《隐私政策》"}) {
            int start = text.toString().indexOf(n);
            // Takes the first colour span over the title and requires it to end exactly where the
            // title ends.
            ForegroundColorSpan span = text.getSpans(start, start + n.length(), ForegroundColorSpan.class)[0];
            assertEquals(0xfffe7033, span.getForegroundColor());
            assertEquals(start + n.length(), text.getSpanEnd(span));
        }
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // For a 480 px wide screen: 480 / 4f * 3 = 360.0, cast to 360.
        assertEquals((int) (width / 4f * 3), dialog.getWindow().getAttributes().width);

        int start = text.toString().indexOf(name);
        // Fires the title's ClickableSpan directly and reads the started intent from the
        // application's shadow.
        text.getSpans(start, start + name.length(), ClickableSpan.class)[0].onClick(tv);
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(NewWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // Returns the "page" extra, or 0 if it is missing.
        return intent.getIntExtra("page", 0);
    }

    @Test
    public void agreementLinksAndButtons() {
        AgreementDialog dialog = agreement();
        // 首次启动直接打开网页，同意过之后经 RouteHelper 打开
        assertEquals(1, check(dialog, dialog.desTv, "《用户协议》"));
        // After setAgreed the click takes the other route, yet it still has to start
        // NewWebViewActivity, this time with page 2.
        QqjInitInfoHelper.setAgreed(activity);
        assertEquals(2, check(dialog, dialog.desTv, "《隐私政策》"));

        dialog.findViewById(R.id.agreem_dialog_tongyi_tv).performClick();
        assertFalse(dialog.isShowing());
        // A new dialog is needed for the disagree button because the first one was dismissed by
        // agree, so calls reads agree then disagree.
        agreement().findViewById(R.id.agreem_dialog_no_tv).performClick();
        assertEquals(List.of("agree", "disagree"), calls);
    }

    @Test
    public void tipButtonCallsOnKnow() {
        AgreementTipDialog dialog = new AgreementTipDialog(activity, R.style.base_dialog);
        dialog.setCallBack(() -> calls.add("know"));
        dialog.show();
        // The tip dialog has the same span and width rules; its privacy title opens page 2.
        assertEquals(2, check(dialog, dialog.desTv, "《隐私政策》"));
        dialog.findViewById(R.id.tvKnow).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("know"), calls);
    }
}
