/*
 * Loads images into an ImageView with Glide after fixing addresses that have no scheme. load and
 * displayImage are shorthands for loadImage, the latter with no placeholder or error image, and
 * loadCircleImage adds a circular crop on top of the same options.
 */
package com.renlemex.base.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载（Glide）
 */
public class ImageManager {

    /**
     * 缺少协议头的地址（//host/...）补上 http:
     */
    public static String getImageUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("//")) {
            return "http:" + url;
        }
        return url;
    }

    /**
     * @param placeholder 加载中的图，0 为没有
     * @param error       加载失败的图，0 为没有
     */
    public static void loadImage(Context context, String url, ImageView iv, int placeholder, int error) {
        Glide.with(context).load(getImageUrl(url)).apply(options(placeholder, error)).into(iv);
    }

    public static void load(Context context, String url, ImageView iv, int placeholder, int error) {
        loadImage(context, url, iv, placeholder, error);
    }

    public static void displayImage(Context context, String url, ImageView iv) {
        loadImage(context, url, iv, 0, 0);
    }

    public static void loadCircleImage(Context context, String url, ImageView iv, int placeholder, int error) {
        RequestBuilder<?> builder = Glide.with(context).load(getImageUrl(url)).apply(options(placeholder, error));
        builder.apply(RequestOptions.circleCropTransform()).into(iv);
    }

    private static RequestOptions options(int placeholder, int error) {
        RequestOptions options = new RequestOptions();
        // Zero means no image, so each option is set only for a non-zero resource id; with both
        // zero the options stay plain.
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        return options;
    }
}
