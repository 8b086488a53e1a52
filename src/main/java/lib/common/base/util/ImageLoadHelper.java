/*
 * Loads a drawable resource into an ImageView through Glide, which ties the request to the given
 * context's lifecycle.
 */
package lib.common.base.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoadHelper {

    /**
     * 加载本地图片资源
     */
    public static void loadImage(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).into(imageView);
    }
}
