/*
 * Applies two system typefaces to TextViews, a bold-italic condensed sans-serif and a bold
 * sans-serif; both are built once when the class loads, and the same two instances are set on
 * every view passed in.
 */
package com.pelsavo.novel.utils.other;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * 排行数字和标题的字体（用系统字体，不带字体文件）
 */
public class TypefaceUtils {
    private static final Typeface TEXT_TTF = Typeface.create("sans-serif-condensed", Typeface.BOLD_ITALIC);
    private static final Typeface TITLE_TTF = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

    /**
     * 排行数字
     */
    public static void setTextTtf(Context context, TextView textView) {
        textView.setTypeface(TEXT_TTF);
    }

    /**
     * 栏目标题
     */
    public static void setTitleTtf(Context context, TextView textView) {
        textView.setTypeface(TITLE_TTF);
    }
}
