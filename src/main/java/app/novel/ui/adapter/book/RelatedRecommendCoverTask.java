/*
 * Same cover loading as BookReadTuijianCoverTask, narrowed to take a RelatedRecommendItemAdapter;
 * all behaviour is inherited.
 */
package app.novel.ui.adapter.book;

import android.widget.ImageView;

import com.pelsavo.novel.adapter.book.RelatedRecommendItemAdapter;

/**
 * 加载相关推荐书的封面
 */
public class RelatedRecommendCoverTask extends BookReadTuijianCoverTask {

    public RelatedRecommendCoverTask(RelatedRecommendItemAdapter adapter, String bookId, String cover, ImageView iv) {
        super(adapter, bookId, cover, iv);
    }
}
