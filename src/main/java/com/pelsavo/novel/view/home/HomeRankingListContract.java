/*
 * Declares the view contract through which a home ranking screen receives its loaded book list.
 */
package com.pelsavo.novel.view.home;

import com.pelsavo.novel.bean.book.BookItemBean;
import com.renlemex.base.mvp.BaseContract;

import java.util.ArrayList;

public class HomeRankingListContract {

    public interface View extends BaseContract.BaseView {
        void getRankingSuccess(ArrayList<BookItemBean> bookItemBeans);
    }
}
