/*
 * Two public text fields with matching getters; there is no validation and no default value.
 */
package com.pelsavo.novel.bean.adver;

/**
 * 关闭广告弹窗的文案：看视频免广告、开通会员免广告
 */
public class GetClodeTjBean {
    public String see_video;
    public String open_vip;

    public String getSee_video() {
        return see_video;
    }

    public String getOpen_vip() {
        return open_vip;
    }
}
