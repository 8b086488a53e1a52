/*
 * Base adapter that stores a reference to the caller's list, so getItemCount follows adds and
 * removes made on that list. The list must not be null, because getItemCount reads its size.
 */
package com.renlemex.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 列表适配器基类：持有上下文、数据（调用方的同一个列表）和 inflater，子类在 createVH 中创建
 * ViewHolder，在 onBindViewHolder 中绑定。
 */
public abstract class BaseRecycleAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public Context context;
    public ArrayList<T> list;
    public LayoutInflater inflater;

    public BaseRecycleAdapter(Context context, ArrayList<T> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    public abstract VH createVH(ViewGroup parent, int viewType);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Creation is delegated to createVH so subclasses need not repeat the @NonNull override.
        return createVH(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
