/*
 * Rank view contract with one callback, which delivers the ranked book list to the view.
 */
package core.app.main.mvp.contract.rank;

import com.pelsavo.novel.bean.book.BookItemBean;
import com.renlemex.base.mvp.BaseContract;

import java.util.ArrayList;

public interface RankView extends BaseContract.BaseView {
    void showRankData(ArrayList<BookItemBean> list);
}
