/*
 * Binds a list of ButtonItemBean into rows with an icon, name, description, message, red dot,
 * arrow, divider and bottom block. Each bind sets every view both ways, because RecyclerView
 * reuses holders and a row would otherwise keep an earlier item's state. msgType decides the
 * message color and arrow tint, and each bind attaches a new ButtonItemClickListener that carries
 * the position. BaseRecycleAdapter supplies list, context and inflater, and createVH inflates the
 * single row layout.
 */
package com.renlemex.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renlemex.common.adapter.BaseRecycleAdapter;
import com.renlemex.mine.R;
import com.renlemex.mine.interfaces.OnItemClickListener;

import lib.qqj.mine.listener.ButtonItemClickListener;
import lib.qqj.mine.bean.ButtonItemBean;

import java.util.ArrayList;

public class QqjMineButtonItemAdapter extends BaseRecycleAdapter<ButtonItemBean, QqjMineButtonItemAdapter.ComListViewHolder> {


    public OnItemClickListener onItemClickListener;

    public QqjMineButtonItemAdapter(Context context, ArrayList<ButtonItemBean> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(@NonNull ComListViewHolder holder, int position) {

        holder.iv.setImageResource(list.get(position).getIconRes());


        holder.tvName.setText(list.get(position).getName());

        // TextUtils.isEmpty treats null and "" alike, and both clear text left behind by a
        // recycled row.
        if(TextUtils.isEmpty(list.get(position).getDes())){
            holder.tvDes.setText("");
        }else{
            holder.tvDes.setText(list.get(position).getDes());
        }


        if(TextUtils.isEmpty(list.get(position).getMsg())){

            holder.tvMsg.setText("");

        }else{
            holder.tvMsg.setText(list.get(position).getMsg());
        }


        // Only a flag of exactly 1 shows the dot; 0, 2 or any other value hides it.
        if(list.get(position).getRedSpotFlag() == 1){
            holder.redSpotIv.setVisibility(View.VISIBLE);
        } else {
            holder.redSpotIv.setVisibility(View.GONE);
        }


        // mutate() gives this row its own drawable state, so tinting it orange below does not
        // recolor the arrows in other rows loaded from the same resource.
        Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.qqj_mine_ic_more).mutate();
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.c989fa6));
        holder.gotoIv.setImageDrawable(drawable);

        // msgType 2 falls into the else branch here and gets grey, then the next block overrides
        // it with orange text and an orange arrow; msgType 1 gets orange text but keeps the grey
        // arrow.
        if (list.get(position).getMsgType() == 1) {
            holder.tvMsg.setTextColor(context.getResources().getColor(R.color.fe7033));
        } else {
            holder.tvMsg.setTextColor(context.getResources().getColor(R.color.c989fa6));
        }

        if (list.get(position).getMsgType() == 2) {
            holder.tvMsg.setTextColor(context.getResources().getColor(R.color.fe7033));
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, R.color.fe7033));
            holder.gotoIv.setImageDrawable(drawable);
        }

        // The position is captured at bind time, so after inserts or removals the rows must be
        // rebound for clicks to match their items.
        holder.itemView.setOnClickListener(new ButtonItemClickListener(this,position));


        // Any nonzero lineHeight only makes the divider visible; the value itself is not used as a
        // size.
        if (list.get(position).getLineHeight() == 0) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // Only the last row shows buttonRectView, and an empty list binds no rows.
        if (position == list.size() - 1) {
            holder.buttonRectView.setVisibility(View.VISIBLE);
        } else {
            holder.buttonRectView.setVisibility(View.GONE);
        }

    }

    @Override
    public ComListViewHolder createVH(ViewGroup parent, int viewType) {
        return new ComListViewHolder(inflater.inflate(R.layout.qqj_mine_list_item_layout, parent, false));
    }


    public class ComListViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv;
        public TextView tvName;
        public TextView tvDes;
        public TextView tvMsg;
        public ImageView redSpotIv;

        public View lineView;
        public View buttonRectView;

        public ImageView gotoIv;

        public ComListViewHolder(@NonNull View v) {
            super(v);
            iv = v.findViewById(R.id.iv_qqj_mine_item);
            tvName = v.findViewById(R.id.tv_qqj_mine_title);
            tvDes = v.findViewById(R.id.tv_qqj_mine_des);
            tvMsg = v.findViewById(R.id.tv_qqj_mine_msg);
            redSpotIv = v.findViewById(R.id.iv_qqj_mine_red_spot);

            lineView = v.findViewById(R.id.view_qqj_mine_line);
            buttonRectView = v.findViewById(R.id.view_qqj_mine_button_rect);

            gotoIv=v.findViewById(R.id.iv_qqj_mine_goto);
        }

    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
