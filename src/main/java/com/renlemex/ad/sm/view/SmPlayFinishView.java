/*
 * Shows an end card for an ad after playback. The constructor inflates the layout and fills the
 * title, description, button text and app icon from the ad. Close, button and replay taps each go
 * to their own listener object, which receives this view. The callback given through
 * setOnPlayFinshCallback is held in a public field. setLittleView and setCloseVisiable adjust the
 * card after it is built.
 */
package com.renlemex.ad.sm.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlemex.ad.R;
import com.renlemex.ad.callback.QqjOnPlayFinshCallback;
import com.renlemex.api.InnerAdContentApi;
import com.renlemex.base.image.ImageManager;

import sdk.core.ad.sm.view.PlayFinishButtonListener;
import sdk.core.ad.sm.view.PlayFinishCloseListener;
import sdk.core.ad.sm.view.PlayFinishReplayListener;
import sdk.core.util.DisplayUtil;

public class SmPlayFinishView extends LinearLayout implements View.OnClickListener {
    public TextView tvTitle, tvDes, tvBtn, replayTv;
    public ImageView icom, ivClose;
    public Context context;
    public Activity activity;
    public InnerAdContentApi.SmAdInfoBean adInfo;
    public QqjOnPlayFinshCallback callback;

    /**
     * adInfo is stored before init, which reads it at once. The application context is used for
     * inflation and image loading.
     */
    public SmPlayFinishView(Activity context, InnerAdContentApi.SmAdInfoBean adInfo) {
        super(context);
        this.activity = context;
        this.context = context.getApplicationContext();
        this.adInfo = adInfo;
        init();
    }

    private void init() {
        LayoutInflater.from(this.context).inflate(R.layout.qqj_sdk_sm_play_finish_layout, this);
        tvTitle = findViewById(R.id.tv_title_sm_play_finish);
        tvDes = findViewById(R.id.tv_des_sm_play_finish);
        icom = findViewById(R.id.icom_sm_play_finish);
        ivClose = findViewById(R.id.iv_close_sm_play_finish);
        tvBtn = findViewById(R.id.tvbtn_sm_play_finish);
        replayTv = findViewById(R.id.replay_sm_play_finish);

        ivClose.setOnClickListener(new PlayFinishCloseListener(this));

        tvTitle.setText(adInfo.adTitle);
        tvDes.setText(adInfo.app_name + "  " + adInfo.ad_desc);
        // Without a button name, the button keeps the text the layout gives it.
        if (!TextUtils.isEmpty(adInfo.ad_btn_name)) {
            tvBtn.setText(adInfo.ad_btn_name);
        }
        ImageManager.loadImage(this.context, adInfo.app_icon, icom, 0, 0);

        tvBtn.setOnClickListener(new PlayFinishButtonListener(this));

        replayTv.setOnClickListener(new PlayFinishReplayListener(this));

    }

    /**
     * Compacts the card: the icon is fixed at 40 by 40 dp, the title and description are inset 45
     * dp on each side with smaller text, and the replay option is hidden. Fresh LayoutParams
     * replace the old ones, so any gravity or weight the layout gave these views is dropped.
     */
    public void setLittleView() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // dpToPx turns density-independent units into pixels for the current screen.
        layoutParams.width = DisplayUtil.dpToPx(context, 40);
        layoutParams.height = DisplayUtil.dpToPx(context, 40);
        icom.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams tiLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tiLP.leftMargin = DisplayUtil.dpToPx(context, 45);
        tiLP.rightMargin = DisplayUtil.dpToPx(context, 45);
        tiLP.topMargin = DisplayUtil.dpToPx(context, 6);
        tiLP.bottomMargin = DisplayUtil.dpToPx(context, 6);
        tvTitle.setLayoutParams(tiLP);
        tvTitle.setTextSize(DisplayUtil.toTextSize(context, 8));

        LinearLayout.LayoutParams inLP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        inLP.leftMargin = DisplayUtil.dpToPx(context, 45);
        inLP.rightMargin = DisplayUtil.dpToPx(context, 45);
        inLP.bottomMargin = DisplayUtil.dpToPx(context, 8);
        tvDes.setLayoutParams(inLP);
        tvDes.setTextSize(DisplayUtil.toTextSize(context, 6));
        replayTv.setVisibility(GONE);
    }

    public void setOnPlayFinshCallback(QqjOnPlayFinshCallback callback) {
        this.callback = callback;
    }

    /**
     * Only shows the close icon; nothing in this class hides it again.
     */
    public void setCloseVisiable() {
        ivClose.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {

    }
}
