/*
 * Read-only holder filled by HttpCall's Gson parsing; OtherBannerView shows its title.
 */
package com.pelsavo.novel.bean.home;

/**
 * 首页分类（排行榜类型）：标题与获取书单的地址
 */
public class HomeClassTypeBean {
    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
