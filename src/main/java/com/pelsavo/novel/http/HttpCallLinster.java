package com.pelsavo.novel.http;

import com.pelsavo.novel.bean.base.ComBaseBean;

/**
 * 网络请求回调，都在主线程：成功 (code 为 0) 走 success，否则走 errorMsg，之后都走 complete
 */
public interface HttpCallLinster {
    void success(ComBaseBean bean);

    void errorMsg(String errorMsg);

    void complete();
}
