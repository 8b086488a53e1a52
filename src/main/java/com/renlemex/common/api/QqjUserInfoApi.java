/*
 * User info request that sends only the token field; the reply data is parsed into UserInfoBean,
 * which QqjApiHelper saves.
 */
package com.renlemex.common.api;

import com.pelsavo.novel.http.HttpContents;
import com.renlemex.common.bean.UserInfoBean;

/**
 * 用户信息（uid 由公共参数带上）
 */
public class QqjUserInfoApi extends QqjBaseApi<QqjUserInfoApi.Params, UserInfoBean> {

    public static class Params {
        public String token;
    }

    @Override
    protected String getPath() {
        return HttpContents.USER_INFO_URL;
    }
}
