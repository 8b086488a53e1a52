/*
 * Loads a URL into an ImageView with Glide, center-cropped and then rounded.
 */
package com.pelsavo.novel.utils.ui;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.pelsavo.novel.pagereader.utils.ScreenUtils;

/**
 * 图片加载
 */
public class ComImageLoadUtils {

    /**
     * 圆角图片，radius 为 dp
     */
    public static void loadRoundImage(Context context, String url, ImageView imageView, int radius) {
        // Cropping first puts the rounded corners on the cropped bitmap; RoundedCorners rejects a
        // radius of 0, so a 0 dp radius becomes 1 px.
        Glide.with(context).load(url)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, ScreenUtils.dpToPx(radius))))
                .into(imageView);
    }
}
