/*
 * Sign-in status request that sends only the token, with reply data parsed into Data holding a
 * single int status.
 */
package com.renlemex.mine.api;

import com.renlemex.common.api.QqjBaseApi;

/**
 * 签到状态（uid 由公共参数带上）
 */
public class QqjSignInfoApi extends QqjBaseApi<QqjSignInfoApi.Params, QqjSignInfoApi.Data> {

    public static class Params {
        public String token;
    }

    public static class Data {
        //1 今天已签到
        public int status;
    }

    @Override
    protected String getPath() {
        return "mine/sign";
    }
}
