/*
 * View painted with a top-to-bottom gradient between the style's two background colors. setBg uses
 * FrameLayout params, so they take effect only under a FrameLayout parent, and each call replaces
 * the earlier background.
 */
package com.pelsavo.novel.pagereader.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelsavo.novel.pagereader.utils.ScreenUtils;

/**
 * 渐变背景：从背景色到第二背景色
 */
public class BgView extends View {

    public BgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBg(PageStyle pageStyle, int height, int width) {
        // 铺在正文区域：顶栏 (50dp) 之下、height 高
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.topMargin = ScreenUtils.dpToPx(50);
        setLayoutParams(lp);
        setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{pageStyle.getBgColor(), pageStyle.getBgColor2()}));
    }
}
