/*
 * Base for native ad views that handles closing and leaving the window; subclasses supply release
 * to free their own resources.
 */
package com.renlemex.ad.sm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.renlemex.ad.callback.QqjNativeCallback;

/**
 * 自有平台原生广告视图的基类
 */
public abstract class BaseSmNativeView extends FrameLayout {

    public BaseSmNativeView(Context context) {
        super(context);
    }

    public BaseSmNativeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSmNativeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 关闭广告：隐藏、释放并回调 onClose
     */
    public void closeView(QqjNativeCallback callback) {
        // The view is hidden before release so it is off screen while resources are freed. A null
        // callback makes the close silent.
        setVisibility(GONE);
        release();
        if (callback != null) {
            callback.onClose();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 离开窗口 (回收、关闭、替换) 与不可见一样结束曝光，再次显示时重新记
        onVisibilityChanged(this, GONE);
    }

    /**
     * 释放广告占用的资源
     */
    public abstract void release();
}
