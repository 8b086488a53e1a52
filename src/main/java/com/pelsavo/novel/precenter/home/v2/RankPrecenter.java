/*
 * Loads one ranking tab's book list from a path supplied by the caller, passes it to the view, and
 * reports errors. It always ends with the view's complete, unless no view is attached.
 */
package com.pelsavo.novel.precenter.home.v2;

import com.google.gson.reflect.TypeToken;
import com.pelsavo.novel.bean.base.ComBaseBean;
import com.pelsavo.novel.bean.book.BookItemBean;
import com.pelsavo.novel.http.HttpCall;
import com.pelsavo.novel.http.HttpCallLinster;
import com.pelsavo.novel.http.HttpContents;
import com.renlemex.base.mvp.BaseContract;

import core.app.main.mvp.contract.rank.RankView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 排行榜一页：按首页分类给出的地址取书单
 */
public class RankPrecenter extends BaseContract.BaseMvpPresenter<RankView> {

    public void loadRankData(String url, int tab) {
        HashMap<String, String> params = new HashMap<>();
        params.put("tab", tab + "");
        // The caller's url is used as the request path under BASE_URL, and the tab index goes in
        // as a string query parameter.
        HttpCall.create().get(params, HttpContents.BASE_URL, url, new TypeToken<ComBaseBean<ArrayList<BookItemBean>>>() {
        }, new HttpCallLinster() {
            @Override
            public void success(ComBaseBean bean) {
                if (view != null) {
                    view.showRankData((ArrayList<BookItemBean>) bean.getData());
                }
            }

            @Override
            public void errorMsg(String errorMsg) {
                if (view != null) {
                    view.showError(errorMsg);
                }
            }

            @Override
            public void complete() {
                if (view != null) {
                    view.complete();
                }
            }
        });
    }
}
