/*
 * Forwards a button-row click to the adapter's onItemClickListener, passing the position captured
 * at construction. The listener is read on each click, so one attached later still applies; with
 * none, nothing happens.
 */
package lib.qqj.mine.listener;

import android.view.View;

import com.renlemex.mine.adapter.QqjMineButtonItemAdapter;
import com.renlemex.mine.interfaces.OnItemClickListener;

/**
 * 按钮条目的点击：交给适配器的 OnItemClickListener
 */
public class ButtonItemClickListener implements View.OnClickListener {
    private final QqjMineButtonItemAdapter adapter;
    private final int position;

    public ButtonItemClickListener(QqjMineButtonItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        OnItemClickListener listener = adapter.onItemClickListener;
        if (listener != null) {
            listener.onItemClick(position);
        }
    }
}
