/*
 * Frame container for the reading page that keeps its latest height in mViewHeight. The field
 * stays 0 until the first size change, so anything that splits text into pages by this height must
 * wait until layout has run.
 */
package com.pelsavo.novel.pagereader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 阅读页的容器，记下自己的高度供分页使用
 */
public class PageView extends FrameLayout {
    public int mViewHeight;

    public PageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewHeight = h;
    }
}
