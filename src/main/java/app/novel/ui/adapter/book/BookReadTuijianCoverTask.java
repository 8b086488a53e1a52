/*
 * Captures the adapter, cover string and target ImageView at construction. execute then loads that
 * cover into the view through ComImageLoadUtils.loadRoundImage, using the adapter's context.
 */
package app.novel.ui.adapter.book;

import android.widget.ImageView;

import com.pelsavo.novel.utils.ui.ComImageLoadUtils;
import com.renlemex.common.adapter.BaseRecycleAdapter;

/**
 * 加载推荐书的封面
 */
public class BookReadTuijianCoverTask {
    private final BaseRecycleAdapter<?, ?> adapter;
    private final String cover;
    private final ImageView iv;

    public BookReadTuijianCoverTask(BaseRecycleAdapter<?, ?> adapter, String bookId, String cover, ImageView iv) {
        this.adapter = adapter;
        this.cover = cover;
        this.iv = iv;
    }

    public void execute() {
        ComImageLoadUtils.loadRoundImage(adapter.context, cover, iv, 2);
    }
}
