/*
 * Top bar of the reading page, holding the chapter title, a reward text and a progress bar. It
 * inflates its own layout into itself, and callers fill the three widgets through the setters.
 * setPageStyle recolours both texts and the progress tint from the page style index held in the
 * shared read settings, so it must be called again after that index changes.
 */
package com.pelsavo.novel.pagereader.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelsavo.novel.R;
import com.pelsavo.novel.pagereader.utils.ReadSettingManager;

/**
 * 阅读页顶栏：章节标题，阅读奖励文案和进度
 */
public class PageTopView extends LinearLayout {
    public TextView titleTv;
    public TextView goldTv;
    public ProgressBar progressBar;

    public PageTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as the root attaches the layout's children here, so the lookups
        // below must come after this call or they find nothing.
        LayoutInflater.from(context).inflate(R.layout.page_top_layout, this);
        titleTv = findViewById(R.id.page_top_title_tv);
        goldTv = findViewById(R.id.page_top_gold_tv);
        progressBar = findViewById(R.id.page_top_progress);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setGoldTxt(String txt) {
        goldTv.setText(txt);
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setPageStyle() {
        PageStyle pageStyle = PageStyle.getInstance(ReadSettingManager.getInstance().getPageStyleIndex());
        titleTv.setTextColor(pageStyle.getOtherColor());
        goldTv.setTextColor(pageStyle.getOtherColor());
        progressBar.setProgressTintList(ColorStateList.valueOf(pageStyle.getProssBarColor()));
    }
}
