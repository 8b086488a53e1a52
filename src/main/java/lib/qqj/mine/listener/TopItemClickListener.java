/*
 * Passes a click on a top item to the adapter's OnItemClickListener, with the item position fixed
 * when this listener was built.
 */
package lib.qqj.mine.listener;

import android.view.View;

import com.renlemex.mine.adapter.QqjMineTopAdapter;
import com.renlemex.mine.interfaces.OnItemClickListener;

/**
 * 顶部条目的点击：交给适配器的 OnItemClickListener
 */
public class TopItemClickListener implements View.OnClickListener {
    private final QqjMineTopAdapter adapter;
    private final int position;

    public TopItemClickListener(QqjMineTopAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read on each click, so one set on the adapter later still gets the
        // click; with none set, the click is dropped.
        OnItemClickListener listener = adapter.onItemClickListener;
        if (listener != null) {
            listener.onItemClick(position);
        }
    }
}
