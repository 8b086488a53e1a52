/*
 * Sends the fixed code 9 to the adapter's onItemClickListener when the type-9 settings row is
 * clicked. The listener is read on each click and skipped if it is null.
 */
package lib.qqj.mine.listener;

import com.renlemex.mine.adapter.QqjMineSetAdapter;
import com.renlemex.mine.interfaces.OnItemClickListener;

/**
 * 设置页 setType 9 条目的点击：把该行的 setType 交给页面的处理
 */
public class SetItemClickListener9 implements QqjMineSetAdapter.ItemOnClickListener {
    private final QqjMineSetAdapter adapter;

    public SetItemClickListener9(QqjMineSetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick() {
        OnItemClickListener listener = adapter.onItemClickListener;
        if (listener != null) {
            listener.onItemClick(9);
        }
    }
}
