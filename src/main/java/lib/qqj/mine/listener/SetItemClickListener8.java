/*
 * Click handler for the settings row of type 8. It passes the constant 8, not a list position, to
 * the adapter's onItemClickListener. The listener is looked up when the click happens and is
 * skipped when it is null.
 */
package lib.qqj.mine.listener;

import android.app.Activity;

import com.renlemex.mine.adapter.QqjMineSetAdapter;
import com.renlemex.mine.interfaces.OnItemClickListener;

/**
 * 设置页 setType 8 条目的点击：把该行的 setType 交给页面的处理
 */
public class SetItemClickListener8 implements QqjMineSetAdapter.ItemOnClickListener {
    private final QqjMineSetAdapter adapter;
    private final Activity activity;

    public SetItemClickListener8(QqjMineSetAdapter adapter, Activity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick() {
        OnItemClickListener listener = adapter.onItemClickListener;
        if (listener != null) {
            listener.onItemClick(8);
        }
    }
}
