/*
 * Message count request that sends only the token; UserPrecenter stores whether status is above
 * zero.
 */
package com.renlemex.mine.api;

import com.renlemex.common.api.QqjBaseApi;

/**
 * 消息数（uid 由公共参数带上，游客也可以问）
 */
public class QqjNoticeInfoApi extends QqjBaseApi<QqjNoticeInfoApi.Params, QqjNoticeInfoApi.Data> {

    public static class Params {
        public String token;
    }

    public static class Data {
        //消息数，大于 0 时有消息
        public int status;
    }

    @Override
    protected String getPath() {
        return "mine/notice";
    }
}
