/*
 * Shows a dialog asking the user to accept two agreements, with the two bracketed titles in its
 * text turned into tappable links. onCreate inflates the layout, builds a SpannableString whose
 * fixed character ranges get color, underline and click spans, wires the agree and disagree
 * buttons to external listener classes, and sizes the window to three quarters of the display
 * width. The inner spans use the dialog's context field to choose, via
 * QqjInitInfoHelper.isFirstStartApp, between opening NewWebViewActivity directly and calling
 * RouteHelper.jumpWebPage. setCallBack only stores the callback.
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
import lib.app.common.ui.dialog.AgreementAgreeClickListener;
import lib.app.common.ui.dialog.AgreementDisagreeClickListener;

/**
 * Class: 同意协议
 */
public class AgreementDialog extends Dialog {

    public TextView desTv;

    public AgreementCallBack callBack;

    /**
     * Kept so the inner span classes can reach resources and start pages after construction.
     */
    public Context context;

    public AgreementDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qqj_common_agreement_dialog_layout);
        setCanceledOnTouchOutside(false);
        desTv = findViewById(R.id.agreement_dialog_des_tv);
        TextView tongyi = findViewById(R.id.agreem_dialog_tongyi_tv);
        TextView no = findViewById(R.id.agreem_dialog_no_tv);

        // Span offsets are character indices into this exact text, so editing the sentence means
        // recomputing them. Counting from 0, 《 of 《用户协议》 is at index 24 and 》 at 29, so [24, 30)
        // covers that title.
        SpannableString spannableString = new SpannableString("有缘千里来相会，你终究还是来了，你需要阅读并同意《用户协议》和《隐私政策》方可继续使用本产品提供的阅读服务。");
        int start = 24;
        int end = 30;
        spannableString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AgreementPolicySpan(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The second link's range comes from prefix lengths rather than constants: the first
        // prefix is 31 characters long and the second is 37, so [31, 37) covers 《隐私政策》. Only the
        // first range also gets an UnderlineSpan.
        spannableString.setSpan(new AgreementLinkSpan(), "有缘千里来相会，你终究还是来了，你需要阅读并同意《用户协议》和".length(), "有缘千里来相会，你终究还是来了，你需要阅读并同意《用户协议》和《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.fe7033)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.fe7033)), "有缘千里来相会，你终究还是来了，你需要阅读并同意《用户协议》和".length(), "有缘千里来相会，你终究还是来了，你需要阅读并同意《用户协议》和《隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // ClickableSpan.onClick only fires when the TextView uses LinkMovementMethod.
        desTv.setMovementMethod(LinkMovementMethod.getInstance());
        desTv.setText(spannableString);
        // Alpha 00 makes the tap highlight fully transparent, so pressing a link leaves no colored
        // background.
        desTv.setHighlightColor(Color.parseColor("#00FFFFFF"));

        // Button handling is delegated to listener classes constructed with this dialog instance.
        tongyi.setOnClickListener(new AgreementAgreeClickListener(this));
        no.setOnClickListener(new AgreementDisagreeClickListener(this));

        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        // With a 1080-pixel display the width becomes 1080 / 4f * 3 = 810; the cast drops any
        // fraction, so 1081 gives 810.75 and then 810.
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
     * The search key is consumed by returning true. Every other key returns false without calling
     * super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }

    /**
     * Outcome interface stored by setCallBack, with one method per button choice.
     */
    public interface AgreementCallBack {
        void onAgree();

        void onDisagree();
    }

    /**
     * Click span over the first title. It passes 1 to whichever page-opening path isFirstStartApp
     * selects. The second span passes 2.
     */
    private class AgreementPolicySpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
            if (QqjInitInfoHelper.isFirstStartApp(context)) {
                NewWebViewActivity.invoke(context, 1);
            } else {
                RouteHelper.jumpWebPage(1, "");
            }
        }

        /**
         * Draws with the default link style but turns the underline back off for this span.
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
     * Click span over the second title; same branching as the first span, but with 2 as the page
     * argument.
     */
    private class AgreementLinkSpan extends ClickableSpan {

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
