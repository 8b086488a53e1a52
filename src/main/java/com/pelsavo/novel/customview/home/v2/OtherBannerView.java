/*
 * Horizontal strip that, on setData, requests ranking types for a channel and type through
 * HttpCall and shows each title as an equal-width centered TextView. Each success replaces all
 * children; an error changes nothing, so the earlier titles stay.
 */
package com.pelsavo.novel.customview.home.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pelsavo.novel.bean.base.ComBaseBean;
import com.pelsavo.novel.bean.home.HomeClassTypeBean;
import com.pelsavo.novel.http.HttpCall;
import com.pelsavo.novel.http.HttpCallLinster;
import com.pelsavo.novel.http.HttpContents;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分类页顶部横幅：按频道与类型取首页分类，每项显示其标题
 */
public class OtherBannerView extends LinearLayout {

    public OtherBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(int channel, int type) {
        HashMap<String, String> params = new HashMap<>();
        // Both ints are sent as decimal strings; for example, channel 1 becomes "1".
        params.put("channel", channel + "");
        params.put("type", type + "");
        HttpCall.create().get(params, HttpContents.BASE_URL, HttpContents.HOME_TYPE_URL, new TypeToken<ComBaseBean<ArrayList<HomeClassTypeBean>>>() {
        }, new HttpCallLinster() {
            @Override
            public void success(ComBaseBean bean) {
                // Clearing first keeps repeated setData calls from stacking old titles.
                removeAllViews();
                for (HomeClassTypeBean item : (ArrayList<HomeClassTypeBean>) bean.getData()) {
                    TextView textView = new TextView(getContext());
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(item.getTitle());
                    // Width 0 with weight 1 splits the width evenly; for example, four items get a
                    // quarter each.
                    addView(textView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                }
            }

            // Empty: no message or placeholder is shown on failure.
            @Override
            public void errorMsg(String errorMsg) {
            }

            @Override
            public void complete() {
            }
        });
    }
}
