/*
 * Vertical, centered container that inflates the network-error layout into itself; the
 * one-argument constructor passes null attributes, so the view can be built in code as well as
 * inflated.
 */
package com.pelsavo.novel.customview.book;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.pelsavo.novel.R;

/**
 * 网络错误提示，点击由使用者设置的监听重试
 */
public class NetWorkErrorView extends LinearLayout {

    public NetWorkErrorView(Context context) {
        this(context, null);
    }

    public NetWorkErrorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.net_work_error_layout, this);
    }
}
