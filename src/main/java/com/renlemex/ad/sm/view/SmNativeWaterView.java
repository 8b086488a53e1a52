/*
 * Builds a native ad card from one SmAdInfoBean. When an ad is given, initView inflates the
 * layout, finds its child views and picks a layout by the ad's template number, sizing the image
 * from the configured width. Templates 1, 2 and 4 hide the card and show one full-width image, and
 * template 4 also shows the mantle overlay filled from the ad. Template 5 keeps the card, with
 * title, description, button text and icon. Visibility changes drive exposure tracking keyed by
 * the ad id; frame taps report a click, and the close icon hands the callback to closeView.
 */
package com.renlemex.ad.sm.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.renlemex.ad.QqjAdConf;
import com.renlemex.ad.R;
import com.renlemex.ad.callback.QqjNativeCallback;
import com.renlemex.api.InnerAdContentApi;
import com.renlemex.base.image.ImageManager;

import sdk.core.ad.manager.AdClickManager;
import sdk.core.ad.manager.AdInfoConverter;
import sdk.core.ad.manager.AdExposureTracker;
import sdk.core.ad.sm.view.NativeWaterImageTarget;

public class SmNativeWaterView extends BaseSmNativeView implements View.OnClickListener {
    public ImageView closeIv;
    public FrameLayout frameLayout;
    public CardView cardView;
    public SmAdMantleView mantleView;
    public ImageView oneImage;
    public TextView tvTitle;
    public TextView tvDes;
    public ImageView icom;
    public InnerAdContentApi.SmAdInfoBean adInfo;
    public Context context;
    public Activity activity;
    public QqjNativeCallback callback;
    public TextView btnTv;
    /**
     * Starts true and is cleared on the first frame tap, so callback.onClick fires at most once
     * per view.
     */
    public boolean isClick = true;
    public QqjAdConf adConf;
    /**
     * Read from adConf in initView, and each template derives its image height from it.
     */
    public float width = 0f;
    /**
     * Cleared on the first VISIBLE change, so callback.onShow fires once while exposure tracking
     * restarts on every show.
     */
    public boolean isShow = true;
    public ImageView otherImage;

    /**
     * Only this constructor sets adInfo, adConf and callback, which initView reads; the others give
     * an empty view.
     */
    public SmNativeWaterView(Activity context, InnerAdContentApi.SmAdInfoBean adInfo, QqjAdConf adConf, QqjNativeCallback callback) {
        super(context);
        this.adInfo = adInfo;
        this.callback = callback;
        this.adConf = adConf;
        initView(context);
    }

    public SmNativeWaterView(Activity context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SmNativeWaterView(Activity context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Keeps the card and sizes oneImage to a 16:9 box, so width 720 gives height 720 * 0.5625 =
     * 405. The ad image is loaded twice: once straight into oneImage and once as a bitmap into a
     * NativeWaterImageTarget built around this view.
     */
    private void bindTemplateFive() {
        otherImage.setVisibility(GONE);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.width = (int) width;
        linearParams.height = (int) (width * 0.5625);
        oneImage.setLayoutParams(linearParams);
        tvTitle.setText(adInfo.adTitle);
        tvDes.setText(adInfo.app_name + "  " + adInfo.ad_desc);
        // Without a button name, the button keeps the default text set in initView.
        if (!TextUtils.isEmpty(adInfo.ad_btn_name)) {
            btnTv.setText(adInfo.ad_btn_name);
        }
        ImageManager.loadImage(context, adInfo.app_icon, icom, 0, 0);
        ImageManager.loadImage(context, adInfo.ad_img, oneImage, 0, 0);
        Glide.with(context).asBitmap().load(ImageManager.getImageUrl(adInfo.ad_img)).into(
                new NativeWaterImageTarget(this));
    }


    /**
     * Hides the card and sizes otherImage to 16:9 landscape. The float division keeps precision
     * until the cast, so width 720 gives 720 / 16 * 9 = 405.
     */
    private void bindTemplateTwo() {
        cardView.setVisibility(GONE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = (int) width;
        layoutParams.height = (int) (width / 16 * 9);
        otherImage.setLayoutParams(layoutParams);
        ImageManager.loadImage(context, adInfo.ad_img, otherImage, 0, 0);
    }

    /**
     * Hides the card and sizes otherImage to a 9:16 portrait box, so width 720 gives 720 / 9 * 16
     * = 1280.
     */
    private void bindTemplateOne() {
        cardView.setVisibility(GONE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = (int) width;
        layoutParams.height = (int) (width / 9 * 16);
        otherImage.setLayoutParams(layoutParams);
        ImageManager.loadImage(context, adInfo.ad_img, otherImage, 0, 0);
    }

    /**
     * Uses the same portrait sizing as bindTemplateOne, then makes the mantle overlay visible and
     * gives it the ad.
     */
    private void bindTemplateFour() {
        cardView.setVisibility(GONE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = (int) width;
        layoutParams.height = (int) (width / 9 * 16);
        otherImage.setLayoutParams(layoutParams);
        ImageManager.loadImage(context, adInfo.ad_img, otherImage, 0, 0);
        mantleView.setVisibility(VISIBLE);
        mantleView.setInfo(adInfo);
    }

    private void initView(Activity context) {
        // The activity is kept for ad clicks and exposure, and the application context for
        // inflation and image loading.
        this.activity = context;
        this.context = context.getApplicationContext();
        // The attribute-set constructors bring no ad: nothing is inflated.
        if (adInfo == null) {
            return;
        }
        LayoutInflater.from(this.context).inflate(R.layout.qqj_sdk_sm_nativewater_view_layout, this);
        closeIv = findViewById(R.id.sm_nativewater_closeiv);
        frameLayout = findViewById(R.id.fraglayout_sm_nativewater);
        cardView = findViewById(R.id.cardview_sm_nativewater);
        mantleView = findViewById(R.id.smad_maltle_sm_nativewater);
        // Width must be read before the bind methods below, as each sizes its image from it.
        width = adConf.getWidth();
        otherImage = findViewById(R.id.iv_oother_sm_nativewater);
        oneImage = findViewById(R.id.iv_one_sm_nativewater);
        tvTitle = findViewById(R.id.tv_title_sm_nativewater);
        tvDes = findViewById(R.id.tv_des_sm_nativewater);
        icom = findViewById(R.id.sm_nativewater_icom);

        frameLayout.setOnClickListener(this);
        btnTv = findViewById(R.id.sm_nativewater_btn_tv);
        closeIv.setOnClickListener(this);
        btnTv.setText("立即下载");

        // Lay out the view according to the ad's template type
        int template = adInfo.template;
        // Any other template value leaves the inflated layout untouched, with no text, images or
        // sizing applied.
        if (template == 1) {
            bindTemplateOne();
        } else if (template == 2) {
            bindTemplateTwo();
        } else if (template == 4) {
            bindTemplateFour();
        } else if (template == 5) {
            bindTemplateFive();
        }
    }


    /**
     * Runs on visibility changes of this view or an ancestor. VISIBLE starts exposure and any
     * other value stops it, both under the same id key.
     */
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (adInfo == null) {
            return;
        }
        if (visibility == View.VISIBLE) {
            if (callback != null && isShow) {
                isShow = false;
                callback.onShow();
            }
            // The ad id string is the report key, and stopExposure below must use the same key.
            AdExposureTracker.getInstance().startExposure(activity.getApplicationContext(), adInfo.id + "", adInfo.contentId, 1);
        } else {
            AdExposureTracker.getInstance().stopExposure(adInfo.id + "");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fraglayout_sm_nativewater) {
            // Only the first frame tap reaches the callback.
            if (callback != null && isClick) {
                isClick = false;
                callback.onClick();
            }
            // Every frame tap is still passed to AdClickManager, with the ad converted by
            // AdInfoConverter.
            if (adInfo != null) {
                AdClickManager.getInstance().onAdClick(activity, AdInfoConverter.convert(adInfo));
            }
        } else if (v.getId() == R.id.sm_nativewater_closeiv) {
            closeView(callback);
        }
    }

    @Override
    public void release() {

    }
}
