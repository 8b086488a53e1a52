/*
 * Binds book items into a vlayout section for the home recommendation block. Each bound cell marks
 * its item visible, sizes its cover from the screen width, loads the cover with rounded corners,
 * and shows the name and up to two tags. Inflation, item count and the layout helper come from
 * BaseDelegateAdapter. Clicks go to SpeedHomeItemClickListener with this adapter and the cell
 * position.
 */
package com.pelsavo.novel.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelsavo.novel.MainActivity;
import com.pelsavo.novel.R;
import com.pelsavo.novel.adapter.base.BaseDelegateAdapter;
import com.pelsavo.novel.bean.book.BookItemBean;
import com.pelsavo.novel.utils.other.UIUtils;
import com.pelsavo.novel.utils.ui.ComImageLoadUtils;

import app.novel.ui.adapter.SpeedHomeItemClickListener;

import java.util.ArrayList;

/**
 * desc  : 首页推荐
 */

public class SpeedHomeReItemAdapter extends BaseDelegateAdapter<BookItemBean> {

    /**
     * Stored by setRank; nothing in this class reads it.
     */
    public int rank = 0;

    /**
     * Takes the list before the layout id, unlike the base constructor, and swaps the two when
     * calling super.
     */
    public SpeedHomeReItemAdapter(Context context, LayoutHelper mLayoutHelper, ArrayList<BookItemBean> list, int layoutId, int type) {
        super(context, mLayoutHelper, layoutId, list, type);

    }

    public void setRank(int type) {
        this.rank = type;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Sets the flag on the list element itself, not on the view, each time the position is
        // bound.
        list.get(position).setIsvisiable(true);
        ImageView imageView = holder.getView(R.id.iv_speed_home_item);
        resizeCover(imageView);
        TextView tvName = holder.getView(R.id.tv_name_speed_home_item);
        TextView tvTag = holder.getView(R.id.tv_tag_speed_home_item);
        ComImageLoadUtils.loadRoundImage(mContext, list.get(position).getCover(), imageView, 5);
        tvName.setText(list.get(position).getName());
        tvTag.setText(getTagString(list.get(position).getTag()));
        holder.itemView.setOnClickListener(new SpeedHomeItemClickListener(this, position));
    }

    // Three covers per row, keeping a 99:132 aspect ratio
    private void resizeCover(ImageView imageView) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Takes four 16 dp gaps (density * 16 * 4) off the screen width before dividing by three;
        // a 1080 px screen at density 3 gives (1080 - 192) / 3 = 296 px.
        int mWidth = (int) ((UIUtils.getInstance(mContext).displayMetricsWidth - MainActivity.density * 16 * 4) / 3.0F);
        layoutParams.width = mWidth;
        // Truncates the scaled height, so a width of 296 gives 296 / 99 * 132 = 394.67, stored as
        // 394 px.
        layoutParams.height = (int) (((mWidth / 99.0) * 132.0));
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * Joins at most the first two tags with " · ". A null or empty list gives "", a single tag is
     * shown alone, and [A, B, C] gives "A · B".
     */
    private String getTagString(ArrayList<String> list) {
        if (list == null) {
            return "";
        }
        String tag = "";
        if (list.size() > 0) {
            tag = list.get(0);
        }
        if (list.size() > 1) {
            tag += " · " + list.get(1);
        }
        return tag;
    }
}
