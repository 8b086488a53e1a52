/*
 * Fills the bottom sheet that offers ways to get rid of ads in the reader: watch a video, open a
 * membership, or cancel. Every constructor runs init, which inflates the layout, wires the three
 * clicks and at once fetches the option texts from the server. Each click first dismisses the
 * ButtomDialogView, so setButtomDialogView must have been called before the user can tap anything.
 * The video option calls back into the hosting ReadActivity; the member option opens the member
 * web page or the login route. setTimeTxt fills the line about how long the ad-free time lasts.
 */
package com.pelsavo.novel.customview.advertisement;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.renlemex.common.RouteHelper;
import com.renlemex.common.UserInfoHelper;
import com.pelsavo.novel.R;
import com.pelsavo.novel.bean.adver.GetClodeTjBean;
import com.pelsavo.novel.bean.base.ComBaseBean;
import com.pelsavo.novel.customview.dialog.ButtomDialogView;
import com.pelsavo.novel.http.HttpCall;
import com.pelsavo.novel.http.HttpCallLinster;
import com.pelsavo.novel.http.HttpContents;
import com.pelsavo.novel.ui.book.ReadActivity;

import lib.common.base.util.ToastUtils;

import java.util.HashMap;

public class CloseAdverTisementView extends RelativeLayout {

    /**
     * Must be a ReadActivity, because the video option casts it to one.
     */
    public Context context;
    public ButtomDialogView buttomDialogView;
    /**
     * The first two are filled from the server; notimeTv is filled by setTimeTxt.
     */
    public TextView videoTv, vipTv, notimeTv;

    public CloseAdverTisementView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CloseAdverTisementView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CloseAdverTisementView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.close_adver_tisemnet_layout, this);
        videoTv = findViewById(R.id.close_ad_tv1);
        vipTv = findViewById(R.id.close_ad_tv2);
        notimeTv = findViewById(R.id.clode_noadtime_tv);
        findViewById(R.id.clode_adv_cannel_iv).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                buttomDialogView.dismiss();
            }
        });
        findViewById(R.id.clode_adv_one_lay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                buttomDialogView.dismiss();
                ((ReadActivity) context).watchVideoForNoAd();
            }
        });
        findViewById(R.id.clode_adv_huiyuan_lay).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                buttomDialogView.dismiss();
                if (UserInfoHelper.getInstance().isLogin(context)) {
                    //跳转会员页面
                    RouteHelper.jumpWeb(context, 5);
                } else {
                    // Without a login the user goes to the login route instead of the member page.
                    RouteHelper.jumpPage("/qqjlogin/login");
                }
            }
        });
        // Runs once per construction, so each new sheet makes its own request.
        postData();
    }

    //关闭广告统计信息
    private void postData() {
        // The request sends no parameters.
        HashMap params = new HashMap<>();
        HttpCall httpCall = HttpCall.create();
        httpCall.get(params, HttpContents.BASE_URL, HttpContents.GETCLOSETONGJI_URL, new TypeToken<ComBaseBean<GetClodeTjBean>>() {
        }, new HttpCallLinster() {
            @Override
            public void success(ComBaseBean liseBookCaseBean) {
                GetClodeTjBean lise = (GetClodeTjBean) liseBookCaseBean.getData();
                // Without data the layout's texts stay.
                if (lise == null) {
                    return;
                }
                // Only the video and member texts come from the server; the time line is left to
                // setTimeTxt.
                videoTv.setText(lise.getSee_video());
                vipTv.setText(lise.getOpen_vip());
            }

            @Override
            public void errorMsg(String errorMsg) {
                // A failed request only shows a toast, and the texts from the layout stay.
                ToastUtils.show(errorMsg);
            }

            @Override
            public void complete() {
            }
        });
    }

    public void setButtomDialogView(ButtomDialogView buttomDialogView) {
        this.buttomDialogView = buttomDialogView;
    }

    public void setTimeTxt(String time) {
        // Example: setTimeTxt("30") shows a line offering 30 minutes without ads for a 30-second
        // video.
        notimeTv.setText("看30秒视频，换取" + time + "分钟无广告");
    }
}
