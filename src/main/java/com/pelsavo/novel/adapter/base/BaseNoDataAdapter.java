/*
 * Shows an empty-state cell in a vlayout section. The list holds placeholder strings, and each one
 * becomes a cell from the given layout.
 */
package com.pelsavo.novel.adapter.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class BaseNoDataAdapter extends BaseDelegateAdapter<String> {


    public BaseNoDataAdapter(Context context, LayoutHelper layoutHelper, int layoutId, ArrayList<String> data, int viewType) {
        super(context, layoutHelper, layoutId, data, viewType);

    }

    /**
     * clearData removes every cell. addNoData adds one more placeholder on each call, so two calls
     * without clearing show two cells.
     */
    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addNoData() {
        list.add("no");
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

    }
}
