/*
 * On click, reads the book at a fixed position from the adapter's current list and opens
 * ReadActivity with its id. The position is set when the listener is made, so it has to be rebound
 * whenever the list changes.
 */
package app.novel.ui.adapter;

import android.view.View;

import com.pelsavo.novel.adapter.SpeedHomeReItemAdapter;
import com.pelsavo.novel.ui.book.ReadActivity;

/**
 * 首页推荐：点击书籍打开阅读页
 */
public class SpeedHomeItemClickListener implements View.OnClickListener {
    public SpeedHomeReItemAdapter adapter;
    public int position;

    public SpeedHomeItemClickListener(SpeedHomeReItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ReadActivity.invoke(adapter.mContext, adapter.list.get(position).get_id());
    }
}
