/*
 * Claims a coupon by sending only the token; the reply data carries the coupon's name and expiry
 * as strings.
 */
package com.renlemex.mine.api;

import com.renlemex.common.api.QqjBaseApi;

/**
 * 领取体验券，每个用户一次（uid 由公共参数带上）
 */
public class QqjGiveCouponApi extends QqjBaseApi<QqjGiveCouponApi.Params, QqjGiveCouponApi.Data> {

    public static class Params {
        public String token;
    }

    public static class Data {
        public String name;
        //到期时间（毫秒）
        public String expire;
    }

    @Override
    protected String getPath() {
        return "mine/coupon/give";
    }
}
