package com.pelsavo.novel.pagereader.utils;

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

    public int getPageStyleIndex() {
        return SharedPreUtils.getInstance().getInt(SHARED_READ_BG, 0);
    }

    public void setPageStyleIndex(int index) {
        SharedPreUtils.getInstance().putInt(SHARED_READ_BG, index);
    }

    //正文字号 (px)
    public int getTextSize() {
        return ScreenUtils.spToPx(18);
    }

    //章节标题字号 (px)
    public int getTitleSize() {
        return ScreenUtils.spToPx(22);
    }

    public void setNoAdTime(long endTime) {
        SharedPreUtils.getInstance().putLong(SHARED_READ_NO_AD_TIME, endTime);
    }

    /**
     * 是否在无广告时段内
     */
    public boolean isNoAd() {
        return System.currentTimeMillis() < SharedPreUtils.getInstance().getLong(SHARED_READ_NO_AD_TIME, 0);
    }
}
