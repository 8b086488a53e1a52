/*
 * Named TypeToken subclass that carries ArrayList<BookItemBean> for Gson, so getType returns the
 * full generic type; the fragment argument is not stored.
 */
package app.novel.common.ui.home.ranking.list;

import com.google.gson.reflect.TypeToken;
import com.pelsavo.novel.bean.book.BookItemBean;
import com.pelsavo.novel.ui.home.fragment.ranking.HomeRankingListFragment;

import java.util.ArrayList;

/**
 * 缓存书单（json）的类型
 */
public class RankingListTypeToken extends TypeToken<ArrayList<BookItemBean>> {

    public RankingListTypeToken(HomeRankingListFragment fragment) {
    }
}
