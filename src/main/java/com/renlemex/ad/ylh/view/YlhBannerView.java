/*
 * Builds a banner ad view from a unified native ad record. The constructor stores its arguments,
 * then inflates the layout, looks up the child views and applies the optional colors from adConf.
 * Next it binds the ad to this container, fills the title, description, action label and image,
 * sizes the image card, and attaches the ad event listener. The close button reports to the banner
 * callback.
 */
package com.renlemex.ad.ylh.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.renlemex.ad.QqjAdConf;
import com.renlemex.ad.R;
import com.renlemex.ad.callback.QqjBannerCallback;
import com.renlemex.base.image.ImageManager;
import com.renlemex.util.QqjDeviceUtils;

import lib.qqj.ad.ylh.listener.AdEventListener;
import sdk.core.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends the SDK's native ad container because bindAdToView receives this view as the container
 * that hosts the ad.
 */
public class YlhBannerView extends NativeAdContainer implements View.OnClickListener{


    public TextView tvBtn;
    public ImageView adImage;
    public TextView tvTitle;
    public TextView tvDes;
    public CardView cardView;
    public Context context;
    public NativeUnifiedADData ad;
    public QqjAdConf adConf;
    public QqjBannerCallback callback;

    /**
     * The fields must be assigned before init runs, because setBg inside init reads adConf. init
     * must also finish before setYhlData, which writes into the views that init looks up.
     */
    public YlhBannerView(Context context, NativeUnifiedADData ad, QqjAdConf adConf, QqjBannerCallback callback) {
        super(context);
        this.context = context;
        this.ad = ad;
        this.adConf = adConf;
        this.callback = callback;
        init();
        setYhlData();

    }

    public int showtype=1;

    private void layoutCardView() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 图片按 16:9 显示，高度为屏幕宽度的 1/6 减去边距
        layoutParams.height = QqjDeviceUtils.getScreenWidth(context) / 6 - DisplayUtil.dpToPx(context,10);
        // Example: with a 1080 px screen width and 10 dp equal to 30 px, the height is 1080 / 6 -
        // 30 = 150. The width is then 150 / 9.0 * 16 = 266.67, which is truncated to 266.
        layoutParams.width = (int) (layoutParams.height / 9.0 * 16);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = DisplayUtil.dpToPx(context, 7);
        cardView.setLayoutParams(layoutParams);
    }


    private void init() {
        // Because this view is passed as the root, the layout's views become direct children of
        // the ad container.
        LayoutInflater.from(context).inflate(R.layout.qqj_sdk_ylh_banner_layout, this);
        adImage = findViewById(R.id.iv_ylh_bannerview);
        tvTitle = findViewById(R.id.tv_title_ylh_bannerview);
        tvDes = findViewById(R.id.tv_des_ylh_bannerview);
        cardView = findViewById(R.id.cardview_ylh_bannerview);

        tvBtn = findViewById(R.id.tv_btn_ylh_bannerview);
        findViewById(R.id.tv_close_ylh_bannerview).setOnClickListener(this);
        // Sets a white default, which setBg may replace straight after.
        setBackgroundColor(getResources().getColor(R.color.ffffff));
        setBg();

    }
    private void setAdListener(NativeUnifiedADData adItem) {
        // The listener receives both this view and the ad. It is registered last, after
        // bindAdToView.
        adItem.setNativeAdEventListener(new AdEventListener(this , adItem));
    }

    private void setBg(){
        // Custom colors apply only when a non-zero title color is configured. In that case the
        // description and background colors are also taken from adConf.
        if(tvTitle!=null&&adConf!=null&&adConf.getTitleColor()!=0){
            tvTitle.setTextColor(adConf.getTitleColor());
            tvDes.setTextColor(adConf.getDescColor());
            setBackgroundColor(adConf.getBgColor());
        }
    }

    /**
     * 广点通
     */
    public static void updateAdAction(TextView tvAction, NativeUnifiedADData nativeUnifiedADData) {
        if (tvAction == null) {
            return;
        }
        // Non-app ads always show the browse label. App ads get a label chosen by getAppStatus,
        // and status 4 shows progress: a progress of 42 gives "42%". Any unlisted status falls
        // back to browse. A null ad record is not checked.
        if (!nativeUnifiedADData.isAppAd()) {
            tvAction.setText("浏览");
            return;
        }
        switch (nativeUnifiedADData.getAppStatus()) {
            case 0:
                tvAction.setText("下载");
                break;
            case 1:
                tvAction.setText("启动");
                break;
            case 2:
                tvAction.setText("更新");
                break;
            case 4:
                tvAction.setText(nativeUnifiedADData.getProgress() + "%");
                break;
            case 8:
                tvAction.setText("安装");
                break;
            case 16:
                tvAction.setText("下载失败，重新下载");
                break;
            default:
                tvAction.setText("浏览");
                break;
        }
    }
    public void setYhlData() {
        // Without a context, nothing is bound and the view keeps its empty layout.
        if(context==null){
            return ;
        }

        List<View> clickableViews = new ArrayList<>();
        List<View> customViews = new ArrayList<>();
        // The image and the layout root lay_ylh_bannerview are the areas handed to the SDK as
        // clickable. No custom views are passed.
        clickableViews.add(adImage);
        clickableViews.add(findViewById(R.id.lay_ylh_bannerview));
        ad.bindAdToView(context, this, null, clickableViews, customViews);

        tvTitle.setText(ad.getTitle());
        tvDes.setText(ad.getDesc());
        updateAdAction(tvBtn,ad);
        ImageManager.loadImage(context, ad.getImgUrl(), adImage, 0, 0);
        layoutCardView();
        setAdListener(ad);


    }

    @Override
    public void onClick(View v) {
        // The close button is the only view given this listener. The callback is told, but the
        // view is not removed here.
        if (v.getId() == R.id.tv_close_ylh_bannerview) {
            if(callback!=null){
                callback.onClose();
            }
        }
    }
}
