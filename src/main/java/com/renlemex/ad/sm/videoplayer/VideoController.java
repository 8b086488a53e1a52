/*
 * Overlay for a video that holds the stream address and a small bottom-right label shown only when
 * playing over mobile data. The label starts hidden, and setShowNet4g checks the active network
 * each time it is called.
 */
package com.renlemex.ad.sm.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 盖在视频上的控制层：用移动网络播放时给出流量提示
 */
public class VideoController extends FrameLayout {
    public String url;
    public TextView net4gTv;

    public VideoController(Context context, String url) {
        super(context);
        this.url = url;
        net4gTv = new TextView(context);
        net4gTv.setText("正在使用流量播放");
        net4gTv.setTextColor(Color.WHITE);
        net4gTv.setTextSize(11);
        net4gTv.setVisibility(GONE);
        addView(net4gTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @param show 是否在移动网络下提示
     */
    public void setShowNet4g(boolean show) {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service or no active network counts as not mobile, so the label stays
        // hidden; Wi-Fi hides it too.
        boolean mobile = info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
        net4gTv.setVisibility(show && mobile ? VISIBLE : GONE);
    }
}
