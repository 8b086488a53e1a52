/*
 * Holds the page view and a reward text that stays empty until set. getPageStyle reads the saved
 * index on each call, so a style change shows up without any refresh here.
 */
package com.pelsavo.novel.pagereader;

import com.pelsavo.novel.pagereader.utils.ReadSettingManager;
import com.pelsavo.novel.pagereader.view.PageStyle;
import com.pelsavo.novel.pagereader.view.PageView;

/**
 * 阅读页的页面信息：页面容器、阅读奖励文案和当前页面样式
 */
public class PageLoader {
    public PageView mPageView;
    public String goldTxt = "";

    public PageLoader(PageView pageView) {
        this.mPageView = pageView;
    }

    public PageStyle getPageStyle() {
        return PageStyle.getInstance(ReadSettingManager.getInstance().getPageStyleIndex());
    }
}
