/*
 * Coupon check request that sends only the token; its path is a literal rather than an
 * HttpContents constant, and the reply parses into Data with an optional Coupon.
 */
package com.renlemex.mine.api;

import com.renlemex.common.api.QqjBaseApi;

/**
 * 检查体验券：是否有新券，以及当前有效的券（uid 由公共参数带上）
 */
public class QqjCheckCouponApi extends QqjBaseApi<QqjCheckCouponApi.Params, QqjCheckCouponApi.Data> {

    public static class Params {
        public String token;
    }

    public static class Data {
        //1 有新券
        public int hasNewCoupon;
        //当前有效的券，没有时为 null
        public Coupon myCoupon;
    }

    public static class Coupon {
        public String name;
        //到期时间（毫秒）
        public String expire;
    }

    @Override
    protected String getPath() {
        return "mine/coupon/check";
    }
}
