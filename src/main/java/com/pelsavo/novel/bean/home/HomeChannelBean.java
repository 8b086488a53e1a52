/*
 * Holds one home channel parsed from server data, and exposes only its val field.
 */
package com.pelsavo.novel.bean.home;

/**
 * 首页频道：val 为标题
 */
public class HomeChannelBean {
    private String val;

    public String getVal() {
        return val;
    }
}
