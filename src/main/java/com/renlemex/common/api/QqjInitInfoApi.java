/*
 * Init info request with no parameters; its reply data is parsed straight into InitInfoBean for
 * QqjInitInfoHelper to store.
 */
package com.renlemex.common.api;

import com.pelsavo.novel.http.HttpContents;
import com.renlemex.common.bean.InitInfoBean;

/**
 * 初始化信息
 */
public class QqjInitInfoApi extends QqjBaseApi<QqjInitInfoApi.Params, InitInfoBean> {

    public static class Params {
    }

    @Override
    protected String getPath() {
        return HttpContents.INIT_INFO_URL;
    }
}
