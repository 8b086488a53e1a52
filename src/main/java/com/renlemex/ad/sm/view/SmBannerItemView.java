/*
 * Builds one banner ad item from an ad bean and a display config. The constructor runs init, which
 * inflates the layout, finds the views, wires both close views and applies the config colours, and
 * then bindData, which fills either a full-image layout (template 3) or a card with cover image,
 * title, description and optional button. Clicks on the background image or the whole layout go to
 * a BannerItemClickListener built on this view, and close clicks report onClose. Each visibility
 * change starts or stops exposure tracking under the ad id, and only the first visible change also
 * reports onShow.
 */
package com.renlemex.ad.sm.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.renlemex.ad.QqjAdConf;
import com.renlemex.ad.R;
import com.renlemex.ad.callback.QqjBannerCallback;
import com.renlemex.api.InnerAdContentApi;
import com.renlemex.base.image.ImageManager;
import com.renlemex.util.QqjDeviceUtils;

import sdk.core.ad.view.listener.BannerItemClickListener;
import sdk.core.ad.manager.AdInfoConverter;
import sdk.core.ad.manager.AdExposureTracker;
import sdk.core.ad.manager.AdClickManager;
import sdk.core.util.DisplayUtil;

public class SmBannerItemView extends RelativeLayout implements View.OnClickListener {

    public Activity activity;
    public InnerAdContentApi.SmAdInfoBean adInfo;
    public QqjAdConf adConf;
    public QqjBannerCallback callback;
    public ImageView ivCover, ivBg;
    public TextView tvTitle, tvDes, tvBtn;
    public CardView cardView;
    /**
     * 1 means onShow has not been reported yet; the first visible change sets it to 2 so the
     * callback fires once per view.
     */
    public int showtype = 1;

    public SmBannerItemView(Activity activity, InnerAdContentApi.SmAdInfoBean adInfo, QqjAdConf adConf, QqjBannerCallback callback) {
        super(activity);
        this.activity = activity;
        this.adInfo = adInfo;
        this.adConf = adConf;
        this.callback = callback;
        // init must run first because bindData writes into the views init looks up; adConf must be
        // non-null, since setBg reads its colours during init.
        init();
        bindData();
    }

    private void updateCardLayout() {
        Context context = activity.getApplicationContext();
        LayoutParams ll = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // Height is one sixth of the screen width minus 10dp, and width keeps 16:9; e.g. a 1080px
        // screen with 10dp = 30px gives height 150 and width (int)(150 / 9 * 16) = 266.
        ll.height = QqjDeviceUtils.getScreenWidth(context) / 6 - DisplayUtil.dpToPx(context, 10);
        ll.width = (int) (ll.height / 9.0 * 16.0);
        ll.addRule(CENTER_VERTICAL);
        ll.leftMargin = DisplayUtil.dpToPx(context, 7);
        cardView.setLayoutParams(ll);
    }

    private void bindData() {
        if (activity != null && adInfo != null) {
            // Template 3 shows only the ad image, sized to the config width and height, with the
            // second close view; every other template gets the card layout, the first close view
            // and a hidden background image.
            if (adInfo.template == 3) {
                tvBtn.setVisibility(GONE);
                findViewById(R.id.tv_close_sm_bannerview).setVisibility(GONE);
                findViewById(R.id.tv_close_sm_bannerview2).setVisibility(VISIBLE);
                ImageManager.displayImage(activity.getApplicationContext(), adInfo.ad_img, ivBg);
                LayoutParams ll = new LayoutParams(adConf.getWidth(), adConf.getHeight());
                ivBg.setLayoutParams(ll);
            } else {
                findViewById(R.id.tv_close_sm_bannerview2).setVisibility(GONE);
                findViewById(R.id.tv_close_sm_bannerview).setVisibility(VISIBLE);
                updateCardLayout();
                if (TextUtils.isEmpty(adInfo.ad_btn_name)) {
                    tvBtn.setVisibility(GONE);
                } else {
                    tvBtn.setText(adInfo.ad_btn_name);
                }
                tvTitle.setText(adInfo.adTitle);
                tvDes.setText(adInfo.ad_desc);
                ivBg.setVisibility(GONE);
                ImageManager.loadImage(activity.getApplicationContext(),
                        adInfo.ad_img, ivCover, 0, 0);
            }
            // Both branches attach the ad click to ivBg and the whole layout; in the card branch
            // ivBg is GONE, so only the layout takes clicks.
            setSmMyClick(ivBg);
            setSmMyClick(findViewById(R.id.lay_sm_bannerview));
        }
    }

    public final void handleAdClick() {
        AdClickManager.getInstance().onAdClick(activity, AdInfoConverter.convert(adInfo));
    }

    private void init() {
        LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.qqj_sdk_sm_banner_layout, this);
        ivCover = findViewById(R.id.iv_sm_bannerview);
        tvTitle = findViewById(R.id.tv_title_sm_bannerview);
        tvDes = findViewById(R.id.tv_des_sm_bannerview);
        cardView = findViewById(R.id.cardview_sm_bannerview);
        tvBtn = findViewById(R.id.tv_btn_sm_bannerview);
        ivBg = findViewById(R.id.iv_bg_sm_bannerview);
        // The white background is replaced at once by setBg with the config's background colour.
        findViewById(R.id.lay_sm_bannerview).setBackgroundColor(getResources().getColor(R.color.ffffff));
        findViewById(R.id.tv_close_sm_bannerview).setOnClickListener(this);
        findViewById(R.id.tv_close_sm_bannerview2).setOnClickListener(this);
        setBg();
    }

    private void setBg() {
        // Only tvTitle is checked; tvDes and the layout are assumed present whenever the title
        // view is.
        if (tvTitle != null) {
            tvTitle.setTextColor(adConf.getTitleColor());
            tvDes.setTextColor(adConf.getDescColor());
            findViewById(R.id.lay_sm_bannerview).setBackgroundColor(adConf.getBgColor());
        }
    }

    private void setSmMyClick(View v) {
        v.setOnClickListener(new BannerItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Both close views share this handler, so either template's close button reports onClose;
        // any other view is ignored here.
        if (v.getId() == R.id.tv_close_sm_bannerview || v.getId() == R.id.tv_close_sm_bannerview2) {
            if (callback != null) {
                callback.onClose();
            }
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            if (showtype == 1) {
                showtype = 2;
                if (callback != null) {
                    callback.onShow();
                }
            }
            // Exposure restarts on every visible change, not only the first; the id is turned into
            // a string so stopExposure below uses the same key, and type 1 marks a banner (the
            // video view passes 2).
            AdExposureTracker.getInstance().startExposure(activity.getApplicationContext(), adInfo.id + "", adInfo.contentId, 1);
        } else {
            AdExposureTracker.getInstance().stopExposure(adInfo.id + "");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 离开窗口 (回收、关闭、替换) 与不可见一样结束曝光，再次显示时重新记
        onVisibilityChanged(this, GONE);
    }
}
