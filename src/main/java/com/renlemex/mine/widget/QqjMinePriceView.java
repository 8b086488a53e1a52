/*
 * Card-styled row whose description shows the default text until initData receives a user; type 2
 * switches it to the member text, and any other type sets the default text again.
 */
package com.renlemex.mine.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlemex.common.bean.UserInfoBean;
import com.renlemex.mine.R;

/**
 * 我的页面的福利条：按用户类型给出福利提示
 */
public class QqjMinePriceView extends LinearLayout {
    private TextView desTv;

    public QqjMinePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 14 dp in pixels: density 2.0 gives 28, and the cast rounds toward zero.
        int pad = (int) (14 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setBackgroundResource(R.drawable.qqj_mine_card_shape);
        LayoutInflater.from(context).inflate(R.layout.qqj_mine_price_view, this);
        desTv = findViewById(R.id.qqj_mine_price_tv_des);
        desTv.setText("领福利");
    }

    public void initData(UserInfoBean bean) {
        desTv.setText(bean.getType() == 2 ? "会员专享福利" : "领福利");
    }
}
