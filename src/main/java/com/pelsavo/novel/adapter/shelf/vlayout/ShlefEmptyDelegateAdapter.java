/*
 * Supplies a vlayout section that inflates one layout for a fixed item count under a single view
 * type, and keeps the empty-state views of the most recently created holder on the adapter itself.
 * The holder constructor fills emptyLayout and emptyTextView. Until a holder exists those fields
 * are null, and setEmptyText, showEmptyLayout and hideEmptyLayout do nothing. Binding relies on
 * that holder having been created and attaches a click listener built around this adapter to
 * emptyLayout.
 */
package com.pelsavo.novel.adapter.shelf.vlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsavo.novel.R;

import shared.novel.ui.adapter.shelf.listener.ShelfEmptyClickListener;

public class ShlefEmptyDelegateAdapter extends DelegateAdapter.Adapter<ShlefEmptyDelegateAdapter.ShelfEmplyViewHolder> {
    public Context mContext;
    /**
     * Returned unchanged by getItemCount; the constructor always replaces this -1 default with the
     * caller's count.
     */
    public int mCount = -1;
    public int mLayoutId = -1;
    public int viewType = -1;//每个viewType只会对应一个LayoutHelper
    public LayoutHelper mLayoutHelper;

    /**
     * Assigned by each ShelfEmplyViewHolder constructor, so these point at the views of the last
     * holder created, which may differ from the holder being bound.
     */
    public LinearLayout emptyLayout;
    public TextView emptyTextView;

    public ShlefEmptyDelegateAdapter(Context context,LayoutHelper helper,int layoutId,int count,int viewType_){
        mContext = context;
        mCount = count;
        mLayoutHelper = helper;
        mLayoutId = layoutId;
        viewType = viewType_;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        return mCount;
    }

    @NonNull
    @Override
    public ShelfEmplyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType_) {
        // Only the configured type is inflated and any other type yields null; getItemViewType
        // reports viewType for every position, so the adapter's own rows always match.
        if (viewType_ == viewType) {
            return new ShelfEmplyViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onBindViewHolder(@NonNull ShelfEmplyViewHolder holder, int position) {
        holder.itemView.setTag(5);
        // A new listener wrapping this adapter is created on every bind and replaces the previous
        // one on the shared emptyLayout.
        emptyLayout.setOnClickListener(new ShelfEmptyClickListener(this));

    }


    public void setEmptyText(String text){
        if (emptyTextView != null){
            emptyTextView.setText(text);
        }
    }


    public void hideEmptyLayout(){
        if (emptyLayout != null){
            emptyLayout.setVisibility(View.GONE);
        }

    }

    public void showEmptyLayout(){
        if (emptyLayout != null){
            emptyLayout.setVisibility(View.VISIBLE);
        }

    }

    public class ShelfEmplyViewHolder extends BaseViewHolder {



        public ShelfEmplyViewHolder(View view) {
            super(view);
            // The holder is a non-static inner class and writes into the outer adapter's fields,
            // so from here on the adapter's text and visibility helpers act on these views.
            emptyLayout = view.findViewById(R.id.shelf_emplty_lay);
            emptyTextView = view.findViewById(R.id.shelf_item_jingp_tv);

        }
    }
}
