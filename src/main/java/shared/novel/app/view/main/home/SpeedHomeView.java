/*
 * Callback contract for a home screen that extends the base MVP view: it receives home and rank
 * type lists and recommended and regular book lists, plus signals for the last page and for empty
 * data.
 */
package shared.novel.app.view.main.home;

import com.pelsavo.novel.bean.book.BookItemBean;
import com.pelsavo.novel.bean.home.HomeClassTypeBean;
import com.renlemex.base.mvp.BaseContract;

import java.util.ArrayList;

public interface SpeedHomeView extends BaseContract.BaseView {
    void showHomeTypes(ArrayList<HomeClassTypeBean> lists);

    void showRankTypes(ArrayList<HomeClassTypeBean> lists);

    void showRecommendBooks(ArrayList<BookItemBean> books);

    void showBooks(ArrayList<BookItemBean> bookItems);

    /**
     * 最后一页
     */
    void showLoadFinished();

    void onDataEmpty();
}
