/*
 * VIP status request that sends only the token; QqjMineVipView shows endTime only when status is
 * 2.
 */
package com.renlemex.mine.api;

import com.renlemex.common.api.QqjBaseApi;

/**
 * 会员状态（uid 由公共参数带上）
 */
public class QqjVipInfoApi extends QqjBaseApi<QqjVipInfoApi.Params, QqjVipInfoApi.Data> {

    public static class Params {
        public String token;
    }

    public static class Data {
        //2 会员，1 普通用户
        public int status;
        //会员到期日 yyyy-MM-dd
        public String endTime;
    }

    @Override
    protected String getPath() {
        return "mine/vip";
    }
}
