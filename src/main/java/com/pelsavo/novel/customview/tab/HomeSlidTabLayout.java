/*
 * Row of text tabs that drives a ViewPager2: setTitles rebuilds one TextView per title, a click
 * moves the pager to that tab's index, and selected restyles the tabs. Nothing here listens for
 * page changes, so the caller must call selected when the page moves.
 */
package com.pelsavo.novel.customview.tab;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

/**
 * ViewPager2 的标题栏：每个标题一个文字，点击切换页面，选中项加粗放大
 */
public class HomeSlidTabLayout extends LinearLayout {
    public ViewPager2 viewPager;
    public ArrayList<TextView> tabs = new ArrayList<>();

    public HomeSlidTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTitles(ArrayList<String> titles) {
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < titles.size(); i++) {
            // Copied to a final local so each listener keeps its own index; for example, the third
            // tab always selects item 2.
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 0, 40, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Titles may be set before setViewPager; clicks do nothing until then.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            tabs.add(tab);
            addView(tab);
        }
    }

    public void setViewPager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        // Highlights the pager's current page now; tabs added later by setTitles stay unstyled
        // until selected runs again.
        selected(viewPager.getCurrentItem());
    }

    public void selected(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            // setTextSize(float) uses sp: 17 for the chosen tab and 14 for the others; a position
            // outside the range leaves every tab at 14.
            tabs.get(i).setTextSize(i == position ? 17f : 14f);
            tabs.get(i).setTypeface(i == position ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }
}
