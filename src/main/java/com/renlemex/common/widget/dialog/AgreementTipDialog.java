/*
 * Shows a dialog explaining that both agreements must be accepted, with one acknowledge button and
 * the two bracketed titles made tappable. onCreate builds a SpannableString with color, underline
 * and click spans on fixed character ranges, attaches AgreementTipKnowClickListener to the button,
 * and sizes the window to three quarters of the display width. The inner spans read the context
 * field and choose between NewWebViewActivity and RouteHelper.jumpWebPage based on
 * QqjInitInfoHelper.isFirstStartApp. setCallBack only stores the callback.
 */
package com.renlemex.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.renlemex.common.QqjInitInfoHelper;
import com.renlemex.common.R;
import com.renlemex.common.RouteHelper;
import com.renlemex.common.app.NewWebViewActivity;

import lib.qqj.common.util.DisplayHelper;
import lib.app.common.ui.dialog.AgreementTipKnowClickListener;

/**
 * Class: 协议弹窗
 */
public class AgreementTipDialog extends Dialog {

    public TextView desTv;

    public AgreementCallBack callBack;

    /**
     * Held so the inner spans can load colors and open pages once the dialog exists.
     */
    public Context context;

    public AgreementTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qqj_common_dialog_agreement_tips);
        setCanceledOnTouchOutside(false);
        desTv = findViewById(R.id.tvAgreementTipsContent);
        // Offsets below depend on this exact text. Counting from 0, 《 of 《用户协议》 sits at index 19
        // and 》 at 24, so [19, 25) spans the first title.
        SpannableString spannableString = new SpannableString("根据国家相关法律要求，您必须阅读并同意《用户协议》和《隐私政策》才能继续使用应用服务哦\u301c");
        int start = 19;
        int end = 25;
        spannableString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AgreementTipPolicySpan(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // This range is derived from prefix lengths: 26 characters up to the second 《 and 32
        // through its 》, giving [26, 32). Only the first range also receives an UnderlineSpan.
        spannableString.setSpan(new AgreementTipLinkSpan(), "根据国家相关法律要求，您必须阅读并同意《用户协议》和".length(), "根据国家相关法律要求，您必须阅读并同意《用户协议》和《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.fe7033)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.fe7033)), "根据国家相关法律要求，您必须阅读并同意《用户协议》和".length(), "根据国家相关法律要求，您必须阅读并同意《用户协议》和《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod the ClickableSpan handlers would not receive taps.
        desTv.setMovementMethod(LinkMovementMethod.getInstance());
        desTv.setText(spannableString);
        // A zero-alpha highlight hides the press background when a link is tapped.
        desTv.setHighlightColor(Color.parseColor("#00FFFFFF"));

        // The acknowledge button is handled by a listener class given this dialog instance.
        findViewById(R.id.tvKnow).setOnClickListener(new AgreementTipKnowClickListener(this));
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        // For a 720-pixel display the width is 720 / 4f * 3 = 540; non-integer results are
        // truncated by the int cast.
        WindowManager.LayoutParams attributes = window.getAttributes();
        //dialog宽度为屏幕宽度的3/4，高度自适应
        attributes.width = (int) (DisplayHelper.getInstance(context).displayMetricsWidth / 4f * 3);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    public void setCallBack(AgreementCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Returns true for the search key so it is swallowed. Other keys get false, and
     * super.onKeyDown is not called.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }

    /**
     * Stored by setCallBack; it has only an acknowledge event, unlike the agree and disagree pair.
     */
    public interface AgreementCallBack {
        void onKnow();
    }

    /**
     * Span over the first title. It passes 1 to either NewWebViewActivity.invoke or
     * RouteHelper.jumpWebPage, depending on isFirstStartApp.
     */
    private class AgreementTipPolicySpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            if (QqjInitInfoHelper.isFirstStartApp(context)) {
                NewWebViewActivity.invoke(context,1);
            } else {
                RouteHelper.jumpWebPage(1, "");
            }
        }

        /**
         * Keeps the default link paint but disables the underline for this span.
         */
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        private void clearHighlight(View widget) {
            if (widget instanceof TextView) {
                ((TextView) widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            }
        }
    }

    /**
     * Span over the second title; same first-start branching, passing 2 instead.
     */
    private class AgreementTipLinkSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            if (QqjInitInfoHelper.isFirstStartApp(context)) {
                NewWebViewActivity.invoke(context,2);
            } else {
                RouteHelper.jumpWebPage(2, "");
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        private void clearHighlight(View widget) {

        }
    }
}
