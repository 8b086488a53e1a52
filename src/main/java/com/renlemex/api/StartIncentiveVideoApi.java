/*
 * Request to the sdk/video/start path that opens an incentive video session for a type. It returns
 * the token st, which EndIncentiveVideoApi sends back to claim the reward.
 */
package com.renlemex.api;

import com.renlemex.common.api.QqjBaseApi;

/**
 * 开始激励视频任务：服务端开一个会话，返回会话 token
 */
public class StartIncentiveVideoApi extends QqjBaseApi<StartIncentiveVideoApi.Params, StartIncentiveVideoApi.Data> {

    public static class Params {
        public int type;
        /** SDK 公共参数（ParamsBuilder.buildFullParams） */
        public String fullParams;
    }

    public static class Data {
        /** 会话 token */
        public String st;
    }

    @Override
    protected String getPath() {
        return "sdk/video/start";
    }
}
