/*
 * Card-styled row with title, description and time text. The constructor calls initData(null) so
 * the non-member texts show before any data arrives, and setComTime shows or hides the time text
 * on its own.
 */
package com.renlemex.mine.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlemex.mine.R;
import com.renlemex.mine.api.QqjVipInfoApi;

/**
 * 我的页面的会员条：会员状态、到期日和体验券的剩余时间
 */
public class QqjMineVipView extends LinearLayout {
    private TextView titleTv, desTv, timeTv;

    public QqjMineVipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels, truncated: density 2.75 gives 33.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setBackgroundResource(R.drawable.qqj_mine_vip_shape);
        LayoutInflater.from(context).inflate(R.layout.qqj_mine_vip_view, this);
        titleTv = findViewById(R.id.qqj_mine_vip_tv_title);
        desTv = findViewById(R.id.qqj_mine_vip_tv_des);
        timeTv = findViewById(R.id.qqj_mine_vip_tv_time);
        initData(null);
    }

    /**
     * status 2 为会员
     */
    public void initData(QqjVipInfoApi.Data data) {
        // Any status other than 2, or no data, shows the non-member texts; endTime is appended as
        // is, so a null endTime prints as "null".
        if (data != null && data.status == 2) {
            titleTv.setText("VIP会员");
            desTv.setText("有效期至 " + data.endTime);
        } else {
            titleTv.setText("开通VIP 免广告");
            desTv.setText("畅享全部书籍");
        }
    }

    /**
     * 体验券剩余时间，空串时隐藏
     */
    public void setComTime(String time) {
        timeTv.setText(time);
        // Null or empty time hides the text; the text is set first either way.
        timeTv.setVisibility(TextUtils.isEmpty(time) ? View.GONE : View.VISIBLE);
    }
}
