/*
 * Centered TextView whose text is always the fixed chapter-end task string, set in the XML
 * constructor.
 */
package com.pelsavo.novel.customview.book.read;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.pelsavo.novel.R;

/**
 * 章末任务页：读完本章的提示
 */
public class ChapterEndTaskView extends TextView {

    public ChapterEndTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText(R.string.chapter_end_task_txt);
    }
}
