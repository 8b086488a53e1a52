/*
 * Video player view for ad videos that adds nothing to VideoView beyond its code and XML
 * constructors.
 */
package com.renlemex.ad.sm.videoplayer;

import android.content.Context;
import android.util.AttributeSet;

import com.dueeeke.videoplayer.player.VideoView;

/**
 * 广告视频播放器
 */
public class IjkVideoView extends VideoView {
    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
