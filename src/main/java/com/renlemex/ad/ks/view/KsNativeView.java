/*
 * Renders one Kuaishou native ad inside this frame: the constructor picks a layout by the ad's
 * material type, inflates it into this view, fills the shared fields through bindViewHolder and
 * then the format's own image or video slot. bindViewHolder registers the view for interaction,
 * shows the download block or the landing-page block by interaction type and wires the dislike
 * icon. The holder classes only look up views by id, so each layout must carry the ids
 * AdViewHolder reads.
 */
package com.renlemex.ad.ks.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.renlemex.ad.QqjAdConf;
import com.renlemex.ad.R;
import com.renlemex.ad.callback.QqjNativeCallback;

import internal.sdk.ad.ks.view.KsNativeDislikeClickListener;
import internal.sdk.ad.ks.view.KsNativeDownloadListener;
import internal.sdk.ad.ks.view.KsNativeInteractionListener;

import java.util.ArrayList;
import java.util.List;

public class KsNativeView extends FrameLayout {

    public Context mContext;
    public KsNativeAd ad;
    public boolean isClick = true;
    public boolean isShow = true;
    public QqjNativeCallback nativeCallback;
    public QqjAdConf adConf;

    public KsNativeView(Context context, KsNativeAd ksNativeAd, QqjAdConf adConf, QqjNativeCallback adCb){
        super(context);
        this.mContext = context;
        this.ad = ksNativeAd;
        this.adConf = adConf;
        this.nativeCallback = adCb;
        init();
    }

    /**
     * The inflated layout is the click target registered with the ad; description and logo are
     * filled for every material type before the type-specific branches.
     */
    private void bindViewHolder(ViewGroup nativeAdView, AdViewHolder viewHolder) {
        List<View> clickViews = new ArrayList<>();
        clickViews.add(nativeAdView);
        ad.registerViewForInteraction(nativeAdView, clickViews, new KsNativeInteractionListener(this)
        );

        viewHolder.adDesc.setText(ad.getAdDescription());
        viewHolder.logoView.setImageBitmap(ad.getSdkLogo());

        // 1: 应用下载, 2: 落地页
        switch (ad.getInteractionType()) {
            case 1:
                // An empty or null icon URL hides the icon view instead of loading into it.
                if (TextUtils.isEmpty(ad.getAppIconUrl())) {
                    viewHolder.mAppIcon.setVisibility(View.GONE);
                } else {
                    viewHolder.mAppIcon.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(ad.getAppIconUrl()).into(viewHolder.mAppIcon);
                }
                viewHolder.mAppName.setText(ad.getAppName());
                viewHolder.appDesc.setText(ad.getAdDescription());
                viewHolder.downloadBtn.setText(ad.getActionDescription());
                bindDownloadListener(viewHolder, ad);
                viewHolder.downloadContainer.setVisibility(View.VISIBLE);
                viewHolder.h5Container.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.h5Desc.setText(ad.getAdDescription());
                viewHolder.h5OpenBtn.setText(ad.getActionDescription());
                viewHolder.downloadContainer.setVisibility(View.GONE);
                viewHolder.productName.setText(ad.getProductName());
                viewHolder.h5Container.setVisibility(View.VISIBLE);
                break;
        }
        viewHolder.dislikeIcon.setOnClickListener(new KsNativeDislikeClickListener(this)
        );
    }

    /**
     * Material types other than 1, 2 and 3 inflate no layout, leaving this view empty and never
     * calling bindViewHolder, so no interaction is registered.
     */
    private void init() {
        // 1: 视频, 2: 单图, 3: 组图
        switch (ad.getMaterialType()) {
            case 1:
                getVideoItemView();
                break;
            case 2: {
                getSingleImageItemView();
                break;
            }
            case 3:
                getGroupImageItemView();
                break;
        }
    }

    public View getGroupImageItemView() {
        // Inflating with this as root attaches the layout and returns this view itself, so the
        // cast to ViewGroup in the next call holds.
        View adView = LayoutInflater.from(mContext).inflate(R.layout.qqj_sdk_ks_item_group_image, this);
        GroupImageViewHolder viewHolder = new GroupImageViewHolder(adView);
        bindViewHolder((ViewGroup) adView, viewHolder);

        List<KsImage> images = ad.getImageList();
        if (images != null && !images.isEmpty()) {
            // The index decides the slot: images 0, 1 and 2 go left, middle and right; later
            // images are ignored, and a null or invalid one leaves its slot empty without shifting
            // the rest.
            for (int i = 0; i < images.size(); i++) {
                KsImage image = ad.getImageList().get(i);
                if (image == null || !image.isValid()) {
                    continue;
                }
                if (i == 0) {
                    Glide.with(this).load(image.getImageUrl()).into(viewHolder.imageLeft);
                } else if (i == 1) {
                    Glide.with(this).load(image.getImageUrl()).into(viewHolder.imageMid);
                } else if (i == 2) {
                    Glide.with(this).load(image.getImageUrl()).into(viewHolder.imageRight);
                }
            }
        }
        return adView;
    }

    public View getSingleImageItemView() {
        View adView = LayoutInflater.from(mContext).inflate(R.layout.qqj_sdk_ks__item_single_image, this);
        SingleImageViewHolder viewHolder = new SingleImageViewHolder(adView);
        bindViewHolder((ViewGroup) adView, viewHolder);

        // Only the first image is used; if it is null or invalid the single image view stays
        // empty.
        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            KsImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                Glide.with(this).load(image.getImageUrl()).into(viewHolder.singleImage);
            }
        }
        return adView;
    }

    public View getVideoItemView() {
        View adView = LayoutInflater.from(mContext).inflate(R.layout.qqj_sdk_ks__item_video, this);
        VideoViewHolder viewHolder = new VideoViewHolder(adView);
        bindViewHolder((ViewGroup) adView, viewHolder);

        KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder()
                .videoSoundEnable(true)
                .dataFlowAutoStart(false)
                .build();

        View videoView = ad.getVideoView(mContext, config);
        // Adding a child that already has a parent throws in Android, so a null video view or one
        // attached elsewhere leaves the container as it is. Otherwise old children are cleared
        // first so only one video view sits in the container.
        if (videoView != null && videoView.getParent() == null) {
            viewHolder.videoContainer.removeAllViews();
            viewHolder.videoContainer.addView(videoView);
        }
        return adView;
    }

    /**
     * Adds the three image slots of the group layout on top of the shared fields.
     */
    private static class GroupImageViewHolder extends AdViewHolder {
        public ImageView imageLeft;
        public ImageView imageMid;
        public ImageView imageRight;

        public GroupImageViewHolder(View view) {
            super(view);
            imageLeft = view.findViewById(R.id.qqj_sdk_ks_ad_image_left);
            imageMid = view.findViewById(R.id.qqj_sdk_ks_ad_image_mid);
            imageRight = view.findViewById(R.id.qqj_sdk_ks_ad_image_right);
        }
    }

    private static class SingleImageViewHolder extends AdViewHolder {
        public ImageView singleImage;

        public SingleImageViewHolder(View view) {
            super(view);
            singleImage = view.findViewById(R.id.qqj_sdk_ks_ad_image);
        }
    }

    private static class VideoViewHolder extends AdViewHolder {
        public FrameLayout videoContainer;

        public VideoViewHolder(View view) {
            super(view);
            videoContainer = view.findViewById(R.id.qqj_sdk_ks_video_container);
        }
    }

    /**
     * Views shared by all three layouts, found by id in the given view; bindViewHolder writes to
     * them without null checks, so each layout needs the ids used by the branch it reaches.
     */
    public static class AdViewHolder {
        public TextView adDesc;

        public ViewGroup downloadContainer;
        public ImageView mAppIcon;
        public TextView mAppName;
        public TextView appDesc;
        public TextView downloadBtn;

        public ViewGroup h5Container;
        public TextView h5Desc;
        public TextView h5OpenBtn;
        public TextView productName;

        public ImageView dislikeIcon;

        public ImageView logoView;

        /**
         * downloadContainer and h5Container are the two blocks toggled by interaction type.
         */
        public AdViewHolder(View view) {
            adDesc = view.findViewById(R.id.qqj_sdk_ks_ad_desc);
            downloadContainer = view.findViewById(R.id.qqj_sdk_ks_ad_download_container);
            mAppIcon = view.findViewById(R.id.qqj_sdk_ks_app_icon);
            mAppName = view.findViewById(R.id.qqj_sdk_ks_app_title);
            appDesc = view.findViewById(R.id.qqj_sdk_ks_app_desc);
            downloadBtn = view.findViewById(R.id.qqj_sdk_ks_app_download_btn);
            h5Container = view.findViewById(R.id.qqj_sdk_ks_ad_h5_container);
            h5Desc = view.findViewById(R.id.qqj_sdk_ks_h5_desc);
            h5OpenBtn = view.findViewById(R.id.qqj_sdk_ks_h5_open_btn);
            productName = view.findViewById(R.id.qqj_sdk_ks_product_name);
            dislikeIcon = view.findViewById(R.id.qqj_sdk_ks_ad_dislike);

            logoView = view.findViewById(R.id.qqj_sdk_ks_iv_logo);
        }
    }

    /**
     * Hands the ad a download listener that receives this view and the holder; it is called only
     * for interaction type 1.
     */
    private void bindDownloadListener(final AdViewHolder viewHolder, KsNativeAd ksAd) {
        ksAd.setDownloadListener(new KsNativeDownloadListener(this,viewHolder,ksAd)
        );
    }
}
