/*
 * A dialog that shows a fixed label followed by the kfqq value from QqjInitInfoHelper, an optional
 * description, a close icon and an action button. onCreate looks up the views, attaches this class
 * as their click listener and sizes the window to three quarters of the display width. The close
 * icon only dismisses the dialog, while the button dismisses it and then runs the
 * ComTranslateCallBack given to setCallBack, if there is one.
 */
package com.renlemex.login.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlemex.common.QqjInitInfoHelper;
import com.renlemex.login.R;

import lib.qqj.common.util.DisplayHelper;

public class QqjLoginTranslateDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public TextView btn;
    public TextView msgTv;
    public TextView desTv;

    public ComTranslateCallBack callback;
    public ImageView topIv;
    public ImageView closeIv;

    public QqjLoginTranslateDialog(Context context) {
        super(context, R.style.base_dialog);

        this.context = context;
    }

    public void setCallBack(ComTranslateCallBack callBack) {
        this.callback = callBack;
    }

    @Override
    public void onClick(View v) {
        // Both checks run on each click, but the ids differ, so at most one branch acts.
        if (v.getId() == R.id.qqj_login_iv_translate_close) {
            this.dismiss();
        }

        if (v.getId() == R.id.qqj_login_tv_translate_dialog) {
            // With no callback set, the button only closes the dialog.
            this.dismiss();
            if (callback != null) {
                callback.callback();
            }
        }
    }

    public interface ComTranslateCallBack {

        void callback();

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qqj_login_translate_dailog_layout);
        btn = findViewById(R.id.qqj_login_tv_translate_dialog);
        msgTv = findViewById(R.id.tv_qqj_login_translate_msg);
        desTv = findViewById(R.id.tv_qqj_login_translate_des);
        topIv = findViewById(R.id.translate_top_iv);
        closeIv = findViewById(R.id.qqj_login_iv_translate_close);
        closeIv.setOnClickListener(this);
        btn.setOnClickListener(this);
        msgTv.setText("客服QQ："+QqjInitInfoHelper.getInstance().getInitInfoBean(context).getKfqq());
        // Tapping outside dismisses without calling the callback, which is reached only through
        // the button.
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // For example, a width of 1080 gives 1080 / 4 * 3 = 810, and the float result is truncated
        // to int.
        attributes.width = (int) (DisplayHelper.getInstance(context).displayMetricsWidth / 4.0f * 3f);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    /**
     * desTv is assigned only in onCreate, so this needs the dialog to be created first, for
     * example by show().
     */
    public void setDescription(String des) {
        desTv.setText(des);
        desTv.setVisibility(View.VISIBLE);
    }

}
