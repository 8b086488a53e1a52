/*
 * Binds related-book recommendations into a RecyclerView, inflated from
 * related_recommend_item_layout. Each row shows the name, score, author and a rounded cover, and
 * the score background is drawn at alpha 150. Colors set through setColor are applied when each
 * holder is built, and only if textColor is nonzero. Clicks go to RelatedRecommendClickListener
 * with this adapter and the position.
 */
package com.pelsavo.novel.adapter.book;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsavo.novel.R;
import com.renlemex.common.adapter.BaseRecycleAdapter;
import com.pelsavo.novel.bean.book.BookItemBean;
import com.pelsavo.novel.utils.ui.ComImageLoadUtils;

import app.novel.ui.adapter.book.RelatedRecommendClickListener;
import app.novel.ui.adapter.book.RelatedRecommendCoverTask;

import java.util.ArrayList;

/**
 * 阅读页面 猜你喜欢
 */

public class RelatedRecommendItemAdapter extends BaseRecycleAdapter<BookItemBean, RelatedRecommendItemAdapter.HomeRecommendViewHolder> {

    /**
     * Zero means the colors from the layout are used.
     */
    public int textColor = 0;
    public int descColor = 0;

    public RelatedRecommendItemAdapter(Context context, ArrayList<BookItemBean> bookshream) {
        super(context, bookshream);
    }

    /**
     * Saves the two colors and re-binds all rows; the holder constructor is where the colors are
     * applied.
     */
    public void setColor(@IdRes int textColor, @IdRes int descColor) {
        this.textColor = textColor;
        this.descColor = descColor;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull HomeRecommendViewHolder baseItemViewHolder, int pos) {
        baseItemViewHolder.getNameTv().setText(list.get(pos).getName());
        baseItemViewHolder.getScoreTv().setText(list.get(pos).getScore());
        // The "" suffix makes the author a string, so a null author is shown literally as "null".
        baseItemViewHolder.getDesTv().setText(list.get(pos).getAuthor() + "");
        ComImageLoadUtils.loadRoundImage(context, list.get(pos).getCover(), baseItemViewHolder.getIv(),2);

        // mutate() makes the background drawable private to this view before its alpha is set to
        // 150, so other rows sharing it keep full opacity.
        baseItemViewHolder.getScoreTv().getBackground().mutate().setAlpha(150);
        baseItemViewHolder.itemView.setOnClickListener(new RelatedRecommendClickListener(this,pos));
    }

    @Override
    public HomeRecommendViewHolder createVH(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.related_recommend_item_layout, parent, false);
        return new HomeRecommendViewHolder(itemView);
    }

    private void loadCover(ImageView iv, String cover, String bookid) {
        // Runs a RelatedRecommendCoverTask that receives this adapter, the book id, the cover
        // string and the image view.
        new RelatedRecommendCoverTask(RelatedRecommendItemAdapter.this,bookid,cover,iv).execute();
    }

    public class HomeRecommendViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public ImageView bgIv;
        public TextView nameTv;
        public TextView scoreTv;
        public TextView desTv;

        /**
         * Reads textColor and descColor as they stand when the holder is built; a textColor of 0
         * keeps both colors from the layout.
         */
        public HomeRecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.related_item_iv);
            bgIv = itemView.findViewById(R.id.related_item_bg_iv);
            nameTv = itemView.findViewById(R.id.related_item_name_tv);
            scoreTv = itemView.findViewById(R.id.related_item_score_tv);
            desTv = itemView.findViewById(R.id.related_item_des_tv);
            if (textColor != 0){
                nameTv.setTextColor(textColor);
                desTv.setTextColor(descColor);
            }
        }

        public TextView getNameTv() {
            return nameTv;
        }

        public TextView getScoreTv() {
            return scoreTv;
        }

        public TextView getDesTv() {
            return desTv;
        }

        public ImageView getIv() {
            return iv;
        }
    }
}
