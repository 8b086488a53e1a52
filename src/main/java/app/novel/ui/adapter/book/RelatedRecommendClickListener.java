/*
 * Opens the related recommendation in ReadActivity, reading the book from adapter.list at click
 * time by a position fixed at construction. Unlike BookReadTuijianClickListener, it fires no
 * callback.
 */
package app.novel.ui.adapter.book;

import android.view.View;

import com.pelsavo.novel.adapter.book.RelatedRecommendItemAdapter;
import com.pelsavo.novel.ui.book.ReadActivity;

/**
 * 章末相关推荐的点击：在阅读页打开这本书
 */
public class RelatedRecommendClickListener implements View.OnClickListener {
    private final RelatedRecommendItemAdapter adapter;
    private final int position;

    public RelatedRecommendClickListener(RelatedRecommendItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ReadActivity.invoke(adapter.context, adapter.list.get(position).get_id());
    }
}
