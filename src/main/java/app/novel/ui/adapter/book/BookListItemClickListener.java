/*
 * On click, reads the book at a fixed position from the adapter's list and opens ReadActivity with
 * its id, using the adapter's context. The position is set at construction, so it has to be
 * rebound whenever the list changes.
 */
package app.novel.ui.adapter.book;

import android.view.View;

import com.pelsavo.novel.adapter.book.BookListItemAdapter;
import com.pelsavo.novel.ui.book.ReadActivity;

/**
 * 排行榜书单：点击书籍打开阅读页
 */
public class BookListItemClickListener implements View.OnClickListener {
    public BookListItemAdapter adapter;
    public int position;

    public BookListItemClickListener(BookListItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ReadActivity.invoke(adapter.context, adapter.list.get(position).get_id());
    }
}
