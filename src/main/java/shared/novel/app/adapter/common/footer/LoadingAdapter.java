/*
 * List footer whose rows show a loading message chosen by state. setState stores the new state and
 * rebinds every row so the text changes at once.
 */
package shared.novel.app.adapter.common.footer;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsavo.novel.R;

import shared.novel.app.adapter.common.SimpleLayoutAdapter;

/**
 * 列表底部：0 加载中，1 还有下一页，2 已到最后一页
 */
public class LoadingAdapter extends SimpleLayoutAdapter {
    public int state = 0;

    public LoadingAdapter(Context context, LayoutHelper layoutHelper, int layoutId, int count, int viewType) {
        super(context, layoutHelper, layoutId, count, viewType);
    }

    public void setState(int state) {
        this.state = state;
        // Without this, rows already bound would keep showing the old state's text.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // State 2 picks the end-of-list text and 1 the load-more text; 0 or any other value shows
        // the loading text.
        holder.setText(R.id.load_title_tv, state == 2 ? "已经到底了" : state == 1 ? "上拉加载更多" : "加载中...");
    }
}
