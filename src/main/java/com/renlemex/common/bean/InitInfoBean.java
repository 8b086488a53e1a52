/*
 * Gson target for init info; fields are filled by name from the reply and stay 0 or null when
 * absent.
 */
package com.renlemex.common.bean;

import java.util.HashMap;

/**
 * 初始化信息：付费与福利开关、游戏开关、广告浏览数、客服QQ、按编号的网页地址
 */
public class InitInfoBean {
    private int pay_sw;
    private int welfare_sw;
    private int game_sw;
    private int ad_view_num;
    private String kfqq;
    private HashMap<String, String> urls;

    public int getPay_sw() {
        return pay_sw;
    }

    public int getWelfare_sw() {
        return welfare_sw;
    }

    public int getGame_sw() {
        return game_sw;
    }

    public int getAd_view_num() {
        return ad_view_num;
    }

    public String getKfqq() {
        return kfqq;
    }

    /**
     * 编号为 n 的网页地址，没有时为 ""
     */
    public String getUrl(int n) {
        // urls is keyed by string, so number 2 looks up "2"; a missing map and a missing key both
        // give "".
        String url = urls == null ? null : urls.get(String.valueOf(n));
        return url == null ? "" : url;
    }
}
