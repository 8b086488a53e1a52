/*
 * Fetches one channel's ranking list for a given ranking type and passes the parsed book list to
 * the view. It reports failures through showError and always ends with the view's complete, unless
 * no view is attached.
 */
package com.pelsavo.novel.precenter.home;

import com.google.gson.reflect.TypeToken;
import com.pelsavo.novel.bean.base.ComBaseBean;
import com.pelsavo.novel.bean.book.BookItemBean;
import com.pelsavo.novel.http.HttpCall;
import com.pelsavo.novel.http.HttpCallLinster;
import com.pelsavo.novel.http.HttpContents;
import com.pelsavo.novel.view.home.HomeRankingListContract;
import com.renlemex.base.mvp.BaseContract;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 频道排行榜（按评分）
 */
public class HomeRankingPrecenter extends BaseContract.BaseMvpPresenter<HomeRankingListContract.View> {

    public void getRankingData(int channel, int type) {
        HashMap<String, String> params = new HashMap<>();
        // Both ints go into the query as decimal strings; for example, channel 2 and type 1 send
        // "2" and "1".
        params.put("channel", channel + "");
        params.put("type", type + "");
        HttpCall.create().get(params, HttpContents.BASE_URL, HttpContents.RANK_LIST_URL, new TypeToken<ComBaseBean<ArrayList<BookItemBean>>>() {
        }, new HttpCallLinster() {
            @Override
            public void success(ComBaseBean bean) {
                if (view != null) {
                    view.getRankingSuccess((ArrayList<BookItemBean>) bean.getData());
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
