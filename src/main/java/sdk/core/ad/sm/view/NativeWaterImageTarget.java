/*
 * Glide target that draws a loaded bitmap as the background of the SmNativeWaterView's
 * frameLayout, and falls back to the placeholder when Glide clears the load.
 */
package sdk.core.ad.sm.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renlemex.ad.sm.view.SmNativeWaterView;

/**
 * 模板 5：广告图作为卡片后面的底图
 */
public class NativeWaterImageTarget extends CustomTarget<Bitmap> {
    private final SmNativeWaterView view;

    public NativeWaterImageTarget(SmNativeWaterView view) {
        this.view = view;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Wrapping with the view's resources gives the drawable the screen's density.
        view.frameLayout.setBackground(new BitmapDrawable(view.getResources(), resource));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Glide may reuse the bitmap after clearing, so it must not stay as the background; the
        // placeholder, possibly null, replaces it.
        view.frameLayout.setBackground(placeholder);
    }
}
