/*
 * Dialog that sits at the bottom of the screen at full width and sizes itself to its content.
 * requestWindowFeature has to run before setContentView, and the transparent window background
 * lets the content view's own background show.
 */
package com.pelsavo.novel.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 从底部弹出、占满宽度的弹窗，内容由使用者给出
 */
public class ButtomDialogView extends Dialog {

    public ButtomDialogView(Context context, View contentView) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
