/*
 * Shows an app-download strip (icon, title, app name plus description, button) for one ad. The
 * close icon always gets a ComAppCloseListener built on this view, while the button gets a
 * ComAppButtonListener only when an ad is present. The host supplies a native callback and a
 * GoneCallBack through the setters, and both are kept in public fields for those listeners to
 * reach; the view's own onClick does nothing.
 */
package com.renlemex.ad.sm.view;

import android.app.Activity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.renlemex.ad.R;
import com.renlemex.ad.callback.QqjNativeCallback;
import com.renlemex.api.InnerAdContentApi;
import com.renlemex.base.image.ImageManager;

import sdk.core.ad.view.listener.ComAppCloseListener;
import sdk.core.ad.view.listener.ComAppButtonListener;

public class SmComAppView extends LinearLayout implements View.OnClickListener {

    public Activity activity;
    public TextView tvTitle, tvDes;
    public InnerAdContentApi.SmAdInfoBean adInfo;
    public ImageView icom, ivClose;
    public TextView tvBtn;
    public QqjNativeCallback adCallback;

    public void setAdCallBack(QqjNativeCallback adCallback) {
        this.adCallback = adCallback;
    }

    public void setGoneCallBack(GoneCallBack goneCallBack) {
        this.goneCallBack = goneCallBack;
    }

    public GoneCallBack goneCallBack;

    public SmComAppView(Activity activity, InnerAdContentApi.SmAdInfoBean adInfo) {
        super(activity);
        this.activity = activity;
        this.adInfo = adInfo;
        init();
    }

    public SmComAppView(Activity activity, @Nullable AttributeSet attrs) {
        super(activity, attrs);
        this.activity = activity;
        init();
    }

    public SmComAppView(Activity activity, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(activity, attrs, defStyleAttr);
        this.activity = activity;
        init();
    }

    private void init() {
        LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.qqj_sdk_sm_com_app_layout, this);
        tvTitle = findViewById(R.id.tv_title_sm_com_app);
        tvDes = findViewById(R.id.tv_des_sm_com_app);
        icom = findViewById(R.id.icom_sm_com_app);
        ivClose = findViewById(R.id.iv_close_sm_com_app);
        tvBtn = findViewById(R.id.tvbtn_sm_com_app);
        // The close listener is set before the ad check, so even a strip with no ad can be closed.
        ivClose.setOnClickListener(new ComAppCloseListener(this));
        // The attribute-set constructors bring no ad: the strip keeps the layout's texts.
        if (adInfo == null) {
            return;
        }
        tvTitle.setText(adInfo.adTitle);
        // App name and description are joined by two spaces, e.g. "Foo" and "Fast app" give "Foo
        // Fast app".
        tvDes.setText(adInfo.app_name + "  " + adInfo.ad_desc);
        // An empty button name keeps the label that comes from the layout.
        if (!TextUtils.isEmpty(adInfo.ad_btn_name)) {
            tvBtn.setText(adInfo.ad_btn_name);
        }
        ImageManager.loadImage(activity.getApplicationContext(), adInfo.app_icon, icom, 0, 0);
        tvBtn.setOnClickListener(new ComAppButtonListener(this));
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * A single hook for the strip going away; SmNativeVideoView supplies a ComAppGoneListener that
     * holds the video view and this strip.
     */
    public interface GoneCallBack {
        void onGone();
    }
}
