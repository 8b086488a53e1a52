/*
 * Generic vlayout DelegateAdapter.Adapter holding a context, a backing list, one layout helper,
 * one layout resource and one view type. Every position reports the same view type, and holders
 * are inflated from mLayoutId into a BaseViewHolder. Subclasses override onBindViewHolder to fill
 * in the views.
 */
package com.pelsavo.novel.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * describe:通用底层的adapter
 */


public class BaseDelegateAdapter<T> extends DelegateAdapter.Adapter<BaseViewHolder> {

    public Context mContext;
    public ArrayList<T> list;
    public LayoutHelper mLayoutHelper;

    public int mLayoutId = -1;
    public int viewType = -1;

    /**
     * Keeps the caller's list object, so later changes made through that reference are reflected
     * in getItemCount; the list must not be null.
     */
    public BaseDelegateAdapter(Context context, LayoutHelper layoutHelper, int layoutId, ArrayList<T> list, int viewType) {
        this.mContext = context;
        this.list = list;
        this.mLayoutHelper = layoutHelper;
        this.mLayoutId = layoutId;
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewtype) {
        // Inflates only for this adapter's own view type. Passing false lets the RecyclerView
        // attach the view itself.
        if (viewtype == viewType) {
            return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, viewGroup, false));
        }
        return null;
    }

    /**
     * Does nothing here; subclasses call super and then bind their own views.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int position) {
    }

}
