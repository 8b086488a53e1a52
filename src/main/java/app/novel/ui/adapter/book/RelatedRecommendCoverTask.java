package app.novel.ui.adapter.book;

import android.widget.ImageView;

import com.pelsavo.novel.adapter.book.RelatedRecommendItemAdapter;
import com.pelsavo.novel.utils.ui.ComImageLoadUtils;

/**
 * 加载相关推荐书的封面
 */
public class RelatedRecommendCoverTask {
    private final RelatedRecommendItemAdapter adapter;
    private final String bookId;
    private final String cover;
    private final ImageView iv;

    public RelatedRecommendCoverTask(RelatedRecommendItemAdapter adapter, String bookId, String cover, ImageView iv) {
        this.adapter = adapter;
        this.bookId = bookId;
        this.cover = cover;
        this.iv = iv;
    }

    public void execute() {
        ComImageLoadUtils.loadRoundImage(adapter.context, cover, iv, 2);
    }
}
