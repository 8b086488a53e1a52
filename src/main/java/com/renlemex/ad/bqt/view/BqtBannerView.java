/*
 * Builds a banner row for one Baidu native ad response: the constructor inflates the layout and
 * applies optional colors, then fills title, description and three images, sizes the image card
 * from the screen width, and registers the row with the ad for clicks and impressions. The close
 * text view reports onClose to the banner callback; other taps go to the listeners attached in
 * bindAdActions.
 */
package com.renlemex.ad.bqt.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.baidu.mobad.feeds.NativeResponse;
import com.renlemex.ad.QqjAdConf;
import com.renlemex.ad.R;
import com.renlemex.ad.callback.QqjBannerCallback;
import com.renlemex.base.image.ImageManager;
import com.renlemex.util.QqjDeviceUtils;

import internal.sdk.ad.bqt.view.BqtBannerClickListener;
import internal.sdk.ad.bqt.view.BqtBannerInteractionListener;
import sdk.core.util.DisplayUtil;

/**
 * 横幅布局样式
 *
 */
public class BqtBannerView extends FrameLayout implements View.OnClickListener {
    public Context context;
    public NativeResponse ad;
    public ImageView adImage;
    public TextView tvTitle;
    public TextView tvDes;
    public CardView cardView;
    public TextView tvBtn;
    public int showtype = 1;

    public QqjBannerCallback bannerCallback;
    public QqjAdConf adConf;

    public BqtBannerView(Context context, NativeResponse nr, QqjAdConf adConf, QqjBannerCallback bannerCallback) {
        super(context);
        this.context = context;
        this.ad = nr;
        this.adConf = adConf;
        this.bannerCallback = bannerCallback;
        init();
        // Must follow init, which looks up the views this method writes to.
        setYhlData();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.qqj_sdk_bqt_banner_layout, this);
        adImage = findViewById(R.id.iv_bqt_bannerview);
        tvTitle = findViewById(R.id.tv_title_bqt_bannerview);
        tvDes = findViewById(R.id.tv_des_bqt_bannerview);
        cardView = findViewById(R.id.cardview_bqt_bannerview);
        tvBtn = findViewById(R.id.tv_btn_bqt_bannerview);
        findViewById(R.id.tv_close_bqt_bannerview).setOnClickListener(this);
        // White default first; setBg then overrides it when a config supplies colors.
        setBackgroundColor(getResources().getColor(R.color.ffffff));
        setBg();
    }

    /**
     * 设置背景颜色
     */
    private void setBg() {
        if (tvTitle != null) {
            // A title color of 0 counts as unset, so all three colors are applied together or
            // none; description and background colors are taken as given even if 0.
            if (adConf != null && adConf.getTitleColor() != 0) {
                tvTitle.setTextColor(adConf.getTitleColor());
                tvDes.setTextColor(adConf.getDescColor());
                setBackgroundColor(adConf.getBgColor());

            }
        }
    }

    /**
     * 关闭按钮
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_close_bqt_bannerview) {
            if (bannerCallback != null) {
                // Only the close view is wired to this handler in init, so other ids are ignored.
                bannerCallback.onClose();
            }
        }
    }

    public void setYhlData() {
        if (context == null) {
            return;
        }

        tvTitle.setText(ad.getTitle());
        tvDes.setText(ad.getDesc());
        ImageView baiduLogo = findViewById(R.id.native_baidulogo);
        ImageView adLogo = findViewById(R.id.native_adlogo);
        ImageManager.loadImage(context, ad.getAdLogoUrl(), adLogo, 0, 0);
        ImageManager.loadImage(context, ad.getBaiduLogoUrl(), baiduLogo, 0, 0);
        ImageManager.loadImage(context, ad.getImageUrl(), adImage, 0, 0);

        layoutCardView();
        bindAdActions();
    }

    /**
     * 按屏幕宽度设置图片卡片的尺寸
     */
    private void layoutCardView() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Card height is one sixth of the screen width minus a 10dp gap, and width follows at
        // 16:9; e.g. width 1080 with dpToPx(10) returning 30 gives height 150 and width
        // (int)(150/9f*16) = 266.
        params.height = QqjDeviceUtils.getScreenWidth(context) / 6 - DisplayUtil.dpToPx(context, 10);
        //宽高比 16:9
        params.width = (int) (params.height / 9f * 16);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = DisplayUtil.dpToPx(context, 7);
        cardView.setLayoutParams(params);
    }

    /**
     * 绑定要交互的View
     */
    private void bindAdActions() {
        // The same row view is registered for interaction, reported as an impression and given a
        // click listener, so all three hooks share one view.
        ad.registerViewForInteraction(findViewById(R.id.lay_bqt_bannerview), new BqtBannerInteractionListener(this));

        ad.recordImpression(findViewById(R.id.lay_bqt_bannerview));

        findViewById(R.id.lay_bqt_bannerview).setOnClickListener(new BqtBannerClickListener(this));
    }

}
