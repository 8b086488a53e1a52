/*
 * Singleton over AppReadFiled storage, keyed by the two constants; each getter reads storage
 * again, so nothing is cached in memory.
 */
package com.pelsavo.novel.pagereader.utils;

import com.pelsavo.novel.app.MyApplication;
import com.renlemex.common.utils.AppReadFiled;

/**
 * 阅读设置：页面样式、字号、看视频换来的无广告截止时间
 */
public class ReadSettingManager {
    public static final String SHARED_READ_BG = "shared_read_bg";
    public static final String SHARED_READ_NO_AD_TIME = "shared_read_no_ad_time";

    private static final ReadSettingManager INSTANCE = new ReadSettingManager();

    public static ReadSettingManager getInstance() {
        return INSTANCE;
    }

    /**
     * The result indexes PageStyle's array directly, so only 0 to PageStyle.STYLE_COUNT - 1 is
     * valid.
     */
    public int getPageStyleIndex() {
        return AppReadFiled.getInstance().getInt(MyApplication.getInstance(), SHARED_READ_BG);
    }

    public void setPageStyleIndex(int index) {
        AppReadFiled.getInstance().saveInt(MyApplication.getInstance(), SHARED_READ_BG, index);
    }

    //正文字号 (px)
    public int getTextSize() {
        return ScreenUtils.spToPx(18);
    }

    //章节标题字号 (px)
    public int getTitleSize() {
        return ScreenUtils.spToPx(22);
    }

    /**
     * endTime is an absolute time in milliseconds, e.g. System.currentTimeMillis() + 30 * 60 *
     * 1000 for thirty minutes.
     */
    public void setNoAdTime(long endTime) {
        AppReadFiled.getInstance().saveLong(MyApplication.getInstance(), SHARED_READ_NO_AD_TIME, endTime);
    }

    /**
     * 是否在无广告时段内
     */
    public boolean isNoAd() {
        // True only while the current time is before the saved end; once it passes, ads return
        // without any reset.
        return System.currentTimeMillis() < AppReadFiled.getInstance().getLong(MyApplication.getInstance(), SHARED_READ_NO_AD_TIME);
    }
}
