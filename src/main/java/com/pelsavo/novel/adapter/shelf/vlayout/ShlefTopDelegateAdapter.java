/*
 * Binds the shelf's top row through BaseDelegateAdapter and attaches click listeners built around
 * this adapter to the claim and login views. It also feeds a MyTextSwitcher one prompt line per
 * reading task whose finish time is 0. When the row is recycled the switcher is closed. The next
 * bind gives it resources again only if some task is still unfinished.
 */
package com.pelsavo.novel.adapter.shelf.vlayout;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsavo.novel.R;
import com.pelsavo.novel.adapter.base.BaseDelegateAdapter;
import com.pelsavo.novel.customview.book.ReadTaskItemBean;
import com.pelsavo.novel.customview.shelf.MyTextSwitcher;

import shared.novel.ui.adapter.shelf.listener.ShelfGetClickListener;
import shared.novel.ui.adapter.shelf.listener.ShelfLoginClickListener;

import java.util.ArrayList;

public class ShlefTopDelegateAdapter extends BaseDelegateAdapter<String> {
    /**
     * Kept by reference rather than copied and read on every bind, so changes the caller makes to
     * this list appear the next time the top row is bound.
     */
    public ArrayList<ReadTaskItemBean> readTaskItemBeans;


    public ShlefTopDelegateAdapter(Context context, LayoutHelper helper, int layoutId, ArrayList<String> mList, int viewType, ArrayList<ReadTaskItemBean> beans) {
        super(context, helper, layoutId, mList, viewType);
        readTaskItemBeans = beans;
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null) {
            MyTextSwitcher shelfTimeTv = holder.getView(R.id.shelf_time_tv);
            if (shelfTimeTv != null) {
                shelfTimeTv.close();
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder,position);
        RelativeLayout loginRev = holder.getView(R.id.shelf_login_dgold_view);
        MyTextSwitcher shelfTimeTv = holder.getView(R.id.shelf_time_tv);
        TextView shlelfGetTv = holder.getView(R.id.shelf_get_tv);
        shlelfGetTv.setOnClickListener(new ShelfGetClickListener(ShlefTopDelegateAdapter.this));
        // Built fresh on each bind. For example, two unfinished tasks with target times 10 and 30
        // produce two prompt lines, naming 10 and 30 minutes in the original order.
        ArrayList<String> list = new  ArrayList<String>();
        for (ReadTaskItemBean readTaskItemBean : readTaskItemBeans){
            if (readTaskItemBean.getFinish_time() == 0){
                list.add("今日阅读 " + readTaskItemBean.getTarget_time() + " 分钟任务奖励待领取");

            }
        }
        // With no unfinished task the switcher is not given new resources, so its current content
        // is left as it was.
        if (list.size() > 0) {
            shelfTimeTv.setResources(list);
            shelfTimeTv.setTextStillTime(5000);
        }
        loginRev.setOnClickListener(new ShelfLoginClickListener(ShlefTopDelegateAdapter.this));

    }


}
