/*
 * Click handler for the settings button row. It sends the fixed code 6 to the adapter's
 * onItemClickListener, which is looked up on each click, and does nothing if no listener is set.
 */
package lib.qqj.mine.listener;

import com.renlemex.mine.adapter.QqjMineSetAdapter;
import com.renlemex.mine.interfaces.OnItemClickListener;

/**
 * 设置页按钮行（setType 6）的点击：把该行的 setType 交给页面的处理
 */
public class SetButtonClickListener implements QqjMineSetAdapter.ItemOnClickListener {
    private final QqjMineSetAdapter adapter;

    public SetButtonClickListener(QqjMineSetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick() {
        OnItemClickListener listener = adapter.onItemClickListener;
        if (listener != null) {
            listener.onItemClick(6);
        }
    }
}
