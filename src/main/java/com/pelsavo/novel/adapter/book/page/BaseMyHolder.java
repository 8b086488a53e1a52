/*
 * Adds nothing to ViewHolder. Page holders extend it so one adapter can treat them under a single
 * type.
 */
package com.pelsavo.novel.adapter.book.page;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动阅读各种页的 ViewHolder 基类
 */
public class BaseMyHolder extends RecyclerView.ViewHolder {

    public BaseMyHolder(@NonNull View itemView) {
        super(itemView);
    }
}
