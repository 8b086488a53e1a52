/*
 * Base for a vlayout section whose rows all share one layout and carry no data. The list holds
 * count zeros only to give the section count rows; subclasses fill the views.
 */
package shared.novel.app.adapter.common;

import android.content.Context;

import com.alibaba.android.vlayout.LayoutHelper;
import com.pelsavo.novel.adapter.base.BaseDelegateAdapter;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 固定布局的 vlayout 块：count 行，每行同一布局，内容由子类在 onBindViewHolder 中填写
 */
public class SimpleLayoutAdapter extends BaseDelegateAdapter<Integer> {

    public SimpleLayoutAdapter(Context context, LayoutHelper layoutHelper, int layoutId, int count, int viewType) {
        // nCopies returns an immutable list, so it is copied into an ArrayList. Count 3 gives [0,
        // 0, 0]; a negative count throws IllegalArgumentException.
        super(context, layoutHelper, layoutId, new ArrayList<>(Collections.nCopies(count, 0)), viewType);
    }
}
