/*
 * Presenter for the home recommendation page. loadHomeTypes fetches the channel's category list
 * and ignores failures. loadBooks fetches one numbered page of books: an empty page marks the list
 * as finished, and an empty first page also reports no data at all. Errors on the first page go to
 * the view, while errors on later pages are posted on the event bus. complete runs after every
 * request.
 */
package com.pelsavo.novel.precenter.home.v2;

import com.google.gson.reflect.TypeToken;
import com.pelsavo.novel.bean.base.ComBaseBean;
import com.pelsavo.novel.bean.book.BookItemBean;
import com.pelsavo.novel.bean.home.HomeClassTypeBean;
import com.pelsavo.novel.http.HttpCall;
import com.pelsavo.novel.http.HttpCallLinster;
import com.pelsavo.novel.http.HttpContents;
import com.renlemex.base.mvp.BaseContract;

import org.greenrobot.eventbus.EventBus;

import shared.novel.app.event.home.VpHeightEvent;
import shared.novel.app.view.main.home.SpeedHomeView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页推荐：分类（排行榜类型）与按页的书籍
 */
public class HomeHotPrecenterV2 extends BaseContract.BaseMvpPresenter<SpeedHomeView> {

    public void loadHomeTypes(String channel) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", channel);
        // A failure here changes nothing on the view; the category row just stays unfilled.
        HttpCall.create().get(params, HttpContents.BASE_URL, HttpContents.HOME_TYPE_URL, new TypeToken<ComBaseBean<ArrayList<HomeClassTypeBean>>>() {
        }, new HttpCallLinster() {
            @Override
            public void success(ComBaseBean bean) {
                if (view != null) {
                    view.showHomeTypes((ArrayList<HomeClassTypeBean>) bean.getData());
                }
            }

            @Override
            public void errorMsg(String errorMsg) {
            }

            @Override
            public void complete() {
            }
        });
    }

    /**
     * 空页为最后一页；加载更多（page>1）失败时发出 VpHeightEvent 3，页码退回
     */
    public void loadBooks(int channel, final int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("channel", channel + "");
        params.put("page", page + "");
        // The page number is final so the callbacks can tell a first load (page 1) from a
        // load-more call.
        HttpCall.create().get(params, HttpContents.BASE_URL, HttpContents.HOME_BOOKS_URL, new TypeToken<ComBaseBean<ArrayList<BookItemBean>>>() {
        }, new HttpCallLinster() {
            @Override
            public void success(ComBaseBean bean) {
                if (view == null) {
                    return;
                }
                ArrayList<BookItemBean> books = (ArrayList<BookItemBean>) bean.getData();
                // The list goes to the view even when empty, before the end-of-list handling
                // below.
                view.showBooks(books);
                // For example, page 1 returning nothing calls onDataEmpty and then
                // showLoadFinished, while page 3 returning nothing calls only showLoadFinished.
                if (books.size() == 0) {
                    if (page == 1) {
                        view.onDataEmpty();
                    }
                    view.showLoadFinished();
                }
            }

            @Override
            public void errorMsg(String errorMsg) {
                // Load-more failures post VpHeightEvent(3, 0) even with no view attached, and
                // never call showError, so the page already shown stays on screen.
                if (page > 1) {
                    EventBus.getDefault().post(new VpHeightEvent(3, 0));
                } else if (view != null) {
                    view.showError(errorMsg);
                }
            }

            @Override
            public void complete() {
                if (view != null) {
                    // complete still runs after an error, so the view ends its refresh or
                    // load-more state either way.
                    view.complete();
                }
            }
        });
    }
}
