/*
 * Guest token request with no parameters; the reply's data is parsed into Data, whose gtoken
 * QqjApiHelper saves.
 */
package com.renlemex.common.api;

import com.pelsavo.novel.http.HttpContents;

/**
 * 游客 token（按设备发放）
 */
public class QqjGTokenApi extends QqjBaseApi<QqjGTokenApi.Params, QqjGTokenApi.Data> {

    public static class Params {
    }

    public static class Data {
        public String gtoken;
    }

    @Override
    protected String getPath() {
        return HttpContents.GTOKEN_URL;
    }
}
