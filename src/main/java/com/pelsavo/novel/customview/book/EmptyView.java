/*
 * Centered TextView built in code with fixed text; it has no AttributeSet constructor, so it
 * cannot be inflated from XML.
 */
package com.pelsavo.novel.customview.book;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 无数据时显示的提示文字
 */
public class EmptyView extends TextView {

    public EmptyView(Context context, String text) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(text);
    }
}
