package com.renlemex.ad;

/**
 * 广告服务器为一个广告位给出的配置：平台名、平台的应用 id 和广告 id
 */
public class QqjAdItem {
    public String platform;
    public String app_id;
    public String ad_id;
}
