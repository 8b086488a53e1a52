/*
 * Builds a banner row for one Kuaishou native ad: init inflates the layout, finds the views and
 * applies optional colors, and setData fills text, the SDK logo and one image, registers the whole
 * banner for ad interaction and binds download events to the action button. The image card is
 * square when the ad has an app icon, otherwise sized 16:9 from the screen width for the first
 * valid image of the list.
 */
package com.renlemex.ad.ks.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.renlemex.ad.QqjAdConf;
import com.renlemex.ad.R;
import com.renlemex.ad.callback.QqjBannerCallback;
import com.renlemex.base.image.ImageManager;
import com.renlemex.util.QqjDeviceUtils;

import internal.sdk.ad.ks.view.KsBannerCloseClickListener;
import internal.sdk.ad.ks.view.KsBannerDownloadListener;
import internal.sdk.ad.ks.view.KsBannerInteractionListener;
import sdk.core.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * banner view
 */

public class KsBannerView extends FrameLayout implements View.OnClickListener {

    public Context context;
    public KsNativeAd ad;

    public ImageView adImage;
    public TextView tvTitle;
    public TextView tvDes;
    public CardView cardView;
    public TextView tvBtn;
    public ImageView sdkLogoView;
    public boolean isEnabled = true;
    public boolean isShow = true;
    public QqjBannerCallback bannerCallback;
    public QqjAdConf adConf;

    public KsBannerView(Context context, KsNativeAd ad, QqjAdConf adConf, QqjBannerCallback bannerCallback){
        super(context);
        this.context = context;
        this.ad = ad;
        this.adConf = adConf;
        this.bannerCallback = bannerCallback;
        init();
        setData();
    }

    /**
     * 应用图标
     */
    private void layoutImageCard() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Square card sized from the configured banner height minus 35; e.g. height 100 gives a 65
        // by 65 card. Requires a non-null adConf, unlike setBg which checks it.
        params.height = adConf.getHeight() - 35;
        params.width = params.height;
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = DisplayUtil.dpToPx(context, 7);
        cardView.setLayoutParams(params);
    }

    /**
     * 大图
     */
    private void layoutCardViewFixed() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Same 16:9 sizing as the Baidu banner: screen width 1080 and dpToPx(10) of 30 give 150
        // high and (int)(150/9f*16) = 266 wide.
        params.height = QqjDeviceUtils.getScreenWidth(context) / 6 - DisplayUtil.dpToPx(context, 10);
        //宽高比 16:9
        params.width = (int) (params.height / 9f * 16);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.leftMargin = DisplayUtil.dpToPx(context, 7);
        cardView.setLayoutParams(params);

    }
    private void bindDownloadListener(final TextView tvAction, KsNativeAd ksAd) {
        ksAd.setDownloadListener(new KsBannerDownloadListener(this,tvAction,ksAd) );
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.qqj_sdk_ks_banner_layout, this);
        adImage = findViewById(R.id.iv_ks_bannerview);
        tvTitle = findViewById(R.id.tv_title_ks_bannerview);
        tvDes = findViewById(R.id.tv_des_ks_bannerview);
        cardView = findViewById(R.id.cardview_ks_bannerview);
        tvBtn = findViewById(R.id.tv_btn_ks_bannerview);
        sdkLogoView = findViewById(R.id.iv_logo_ks_bannerview);
        findViewById(R.id.tv_close_ks_bannerview).setOnClickListener(this);
        setBackgroundColor(getResources().getColor(R.color.ffffff));
        setBg();
    }

    /**
     * 设置背景颜色
     */
    private void setBg() {
        if (tvTitle != null) {
            // A title color of 0 leaves the white background and default text colors; otherwise
            // title, description and background are all taken from the config.
            if (adConf != null && adConf.getTitleColor() != 0) {
                tvTitle.setTextColor(adConf.getTitleColor());
                tvDes.setTextColor(adConf.getDescColor());
                setBackgroundColor(adConf.getBgColor());
            }
        }
    }

    /**
     * onClick
     * @param v
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_close_ylh_bannerview) {
            if (bannerCallback != null) {
                bannerCallback.onClose();
            }
        }
    }

    public void setData() {
        if (context == null) {
            return;
        }

        tvBtn.setText(ad.getActionDescription());
        tvDes.setText(ad.getAdDescription());
        // Binds the action button text view to the ad's download events.
        bindDownloadListener(tvBtn, ad);
        sdkLogoView.setImageBitmap(ad.getSdkLogo());

        // The app icon wins over the image list; only when the icon URL is empty or null is the
        // first list image used, and only if it is non-null and valid, otherwise the card keeps
        // its layout size and no image loads.
        if (!TextUtils.isEmpty(ad.getAppIconUrl())) {
            layoutImageCard();
            ImageManager.loadImage(context, ad.getAppIconUrl(), adImage, 0, 0);
        } else if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            KsImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                layoutCardViewFixed();
                ImageManager.loadImage(context, image.getImageUrl(), adImage, 0, 0);
            }
        }

        // The title shows the app name, not an ad title.
        tvTitle.setText(ad.getAppName());
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(this);
        // This banner is both the container and the only entry in the click list.
        ad.registerViewForInteraction(this, clickViewList, new KsBannerInteractionListener(this));
        // Replaces the listener init set on the close view, so close taps go to
        // KsBannerCloseClickListener rather than this class's onClick.
        findViewById(R.id.tv_close_ks_bannerview).setOnClickListener(new KsBannerCloseClickListener(this));
    }

}
