/*
 * Binds a list of ButtonItemBean into items with an icon and a name, and shows a tag image only on
 * the item whose name equals a fixed label. Each bind attaches a new TopItemClickListener that
 * carries the adapter and the bound position.
 */
package com.renlemex.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renlemex.common.adapter.BaseRecycleAdapter;
import com.renlemex.mine.R;
import com.renlemex.mine.interfaces.OnItemClickListener;

import lib.qqj.mine.listener.TopItemClickListener;
import lib.qqj.mine.bean.ButtonItemBean;

import java.util.ArrayList;

public class QqjMineTopAdapter extends BaseRecycleAdapter<ButtonItemBean, QqjMineTopAdapter.ComListViewHolder> {


    public OnItemClickListener onItemClickListener;

    public QqjMineTopAdapter(Context context, ArrayList<ButtonItemBean> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull ComListViewHolder holder, int position) {

        // The name check below calls equals on getName(), so each item needs a non-null name.
        holder.iv.setImageResource(list.get(position).getIconRes());

        holder.nameTv.setText(list.get(position).getName());

        // Hiding the tag first resets a recycled holder, so the tag shows only for an exact match
        // of the name.
        holder.tagIv.setVisibility(View.GONE);
        if(list.get(position).getName().equals("应用中心")){
            holder.tagIv.setVisibility(View.VISIBLE);
        }

        // The position is fixed at bind time, so moved items need rebinding before clicks match
        // them.
        holder.itemView.setOnClickListener(new TopItemClickListener(this,position));

    }

    @Override
    public ComListViewHolder createVH(ViewGroup parent, int viewType) {
        return new ComListViewHolder(inflater.inflate(R.layout.qqj_mine_top_list_item_layout, parent, false));
    }


    public class ComListViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv;
        public TextView nameTv;
        public ImageView tagIv;

        public ComListViewHolder(@NonNull View v) {
            super(v);
            iv = v.findViewById(R.id.iv_user_app_item);
            nameTv = v.findViewById(R.id.tv_user_app_item);
            tagIv = v.findViewById(R.id.iv_tag_user_app_item);

        }
    }

    /**
     * Until this is called, onItemClickListener stays null.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
