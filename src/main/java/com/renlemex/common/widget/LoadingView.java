/*
 * Full-size overlay holding a centred ProgressBar. stop hides only the bar, so the view itself
 * stays in place and keeps taking clicks.
 */
package com.renlemex.common.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * 页面加载中：铺满父布局，中间一个转圈。start 显示转圈，stop 隐藏。
 */
public class LoadingView extends FrameLayout {
    public ProgressBar progressBar;

    public LoadingView(Context context) {
        super(context);
        progressBar = new ProgressBar(context);
        // WRAP_CONTENT with Gravity.CENTER keeps the spinner at its own size in the middle of the
        // frame.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // 加载中不让点击穿透到下面的内容
        setClickable(true);
    }

    public void start() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void stop() {
        progressBar.setVisibility(View.GONE);
    }
}
