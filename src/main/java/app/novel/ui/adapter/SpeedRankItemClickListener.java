/*
 * On click, reads the ranked book at a fixed position from the adapter's current list and opens
 * ReadActivity with its id. The position is set at construction, so it has to be rebound whenever
 * the list changes.
 */
package app.novel.ui.adapter;

import android.view.View;

import com.pelsavo.novel.adapter.SpeedRankItemAdapter;
import com.pelsavo.novel.ui.book.ReadActivity;

/**
 * 排行榜：点击书籍打开阅读页
 */
public class SpeedRankItemClickListener implements View.OnClickListener {
    public SpeedRankItemAdapter adapter;
    public int position;

    public SpeedRankItemClickListener(SpeedRankItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ReadActivity.invoke(adapter.mContext, adapter.list.get(position).get_id());
    }
}
