/*
 * Request to the sdk/video/end path that closes an incentive video task. It sends the session
 * token st from StartIncentiveVideoApi together with the task id and gets back the reward amount.
 */
package com.renlemex.api;

import com.renlemex.common.api.QqjBaseApi;

/**
 * 结束激励视频任务：凭会话 token 领取任务奖励
 */
public class EndIncentiveVideoApi extends QqjBaseApi<EndIncentiveVideoApi.Params, EndIncentiveVideoApi.Data> {

    public static class Params {
        public int type;
        public String st;
        public String taskId;
        /** SDK 公共参数（ParamsBuilder.buildFullParams） */
        public String fullParams;
    }

    public static class Data {
        /** 奖励数量 */
        public int amount;
    }

    @Override
    protected String getPath() {
        return "sdk/video/end";
    }
}
