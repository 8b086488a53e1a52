/*
 * Inflates the footer layout and keeps its progress and battery views; setPro and updateBattery
 * set their text, and setPageStyle colors both with the current style's secondary color.
 */
package com.pelsavo.novel.pagereader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsavo.novel.R;
import com.pelsavo.novel.pagereader.utils.ReadSettingManager;

/**
 * 阅读页底栏：阅读进度和电量
 */
public class PageButtomView extends LinearLayout {
    public TextView proTv;
    public TextView batteryTv;

    public PageButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.page_buttom_layout, this);
        proTv = findViewById(R.id.page_buttom_pro_tv);
        batteryTv = findViewById(R.id.page_buttom_battery_tv);
    }

    public void setPro(String pro) {
        proTv.setText(pro);
    }

    public void updateBattery(int level) {
        // level is shown as given with a percent sign, e.g. 85 becomes 85%, and its range is not
        // checked.
        batteryTv.setText(level + "%");
    }

    /**
     * 菜单打开时底部菜单盖住底栏，底栏让开；再调用时恢复
     */
    public void chanButtomPosi() {
        // INVISIBLE keeps the footer's space in the layout, so content does not shift; a GONE
        // state set elsewhere would turn into VISIBLE.
        setVisibility(getVisibility() == VISIBLE ? INVISIBLE : VISIBLE);
    }

    public void setPageStyle() {
        PageStyle pageStyle = PageStyle.getInstance(ReadSettingManager.getInstance().getPageStyleIndex());
        proTv.setTextColor(pageStyle.getOtherColor());
        batteryTv.setTextColor(pageStyle.getOtherColor());
    }
}
