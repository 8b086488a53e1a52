/*
 * Opens the tapped recommendation in ReadActivity and only then fires the adapter's callBack, so
 * the host reacts after the open has been requested. The position is fixed at construction.
 */
package app.novel.ui.adapter.book;

import android.view.View;

import com.pelsavo.novel.adapter.book.BookReadTuijianItemAdapter;
import com.pelsavo.novel.listener.ComCallBack;
import com.pelsavo.novel.ui.book.ReadActivity;

/**
 * 阅读页推荐书的点击：在阅读页打开这本书
 */
public class BookReadTuijianClickListener implements View.OnClickListener {
    private final BookReadTuijianItemAdapter adapter;
    private final int position;

    public BookReadTuijianClickListener(BookReadTuijianItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ReadActivity.invoke(adapter.context, adapter.list.get(position).get_id());
        ComCallBack callBack = adapter.callBack;
        // callBack is optional; without it the book still opens.
        if (callBack != null) {
            callBack.callBack();
        }
    }
}
