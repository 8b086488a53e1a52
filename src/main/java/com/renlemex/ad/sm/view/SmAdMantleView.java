/*
 * Inflates the title, description and button layout into itself and fills it from ad content.
 */
package com.renlemex.ad.sm.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renlemex.ad.R;
import com.renlemex.api.InnerAdContentApi;

/**
 * 盖在广告图下方的信息层：标题、描述和按钮
 */
public class SmAdMantleView extends LinearLayout {
    public TextView tvTitle, tvDes, tvBtn;

    /**
     * Only the two-argument constructor exists, so the view is made from XML or created with a
     * null attribute set.
     */
    public SmAdMantleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.qqj_sdk_sm_ad_mantle_layout, this);
        tvTitle = findViewById(R.id.tv_title_sm_ad_mantle);
        tvDes = findViewById(R.id.tv_des_sm_ad_mantle);
        tvBtn = findViewById(R.id.tv_btn_sm_ad_mantle);
    }

    public void setInfo(InnerAdContentApi.SmAdInfoBean adInfo) {
        tvTitle.setText(adInfo.adTitle);
        tvDes.setText(adInfo.ad_desc);
        // An empty button name leaves the layout's default button text in place, while title and
        // description are set even when empty.
        if (!TextUtils.isEmpty(adInfo.ad_btn_name)) {
            tvBtn.setText(adInfo.ad_btn_name);
        }
    }
}
