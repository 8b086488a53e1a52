/*
 * Binds recommended books for the reading page into a RecyclerView. Each row shows the name,
 * score, author and a rounded cover, with the score background drawn at alpha 150. setColor stores
 * text and description colors and re-binds the list; HomeRecommendViewHolder applies them when it
 * is created, and only if textColor is nonzero. Clicks go to BookReadTuijianClickListener with
 * this adapter and the position.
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
import com.pelsavo.novel.listener.ComCallBack;
import com.pelsavo.novel.utils.ui.ComImageLoadUtils;

import app.novel.ui.adapter.book.BookReadTuijianClickListener;
import app.novel.ui.adapter.book.BookReadTuijianCoverTask;

import java.util.ArrayList;

/**
 * 阅读页面 猜你喜欢
 */

public class BookReadTuijianItemAdapter extends BaseRecycleAdapter<BookItemBean, BookReadTuijianItemAdapter.HomeRecommendViewHolder> {

    /**
     * Set in the constructor; nothing in this class reads it.
     */
    public int typetag = 0;
    public ComCallBack callBack;


    /**
     * Zero means the layout's own colors are kept.
     */
    public int textColor = 0;
    public int descColor = 0;

    public BookReadTuijianItemAdapter(Context context, ArrayList<BookItemBean> bookshream, int type) {
        super(context, bookshream);
        this.typetag = type;
    }

    public void setCallBack(ComCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Stores both colors and re-binds every row; the colors are read in the
     * HomeRecommendViewHolder constructor.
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
        // Concatenating "" turns the author into text; a null author is shown as "null".
        baseItemViewHolder.getDesTv().setText(list.get(pos).getAuthor() + "");
        ComImageLoadUtils.loadRoundImage(context, list.get(pos).getCover(), baseItemViewHolder.getIv(),2);

        // mutate() gives this view its own drawable state, so alpha 150 of 255 (about 59% opaque)
        // leaves other views sharing the background unchanged.
        baseItemViewHolder.getScoreTv().getBackground().mutate().setAlpha(150);
        baseItemViewHolder.itemView.setOnClickListener(new BookReadTuijianClickListener(this, pos));
    }

    @Override
    public HomeRecommendViewHolder createVH(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.bookread_tuijian_item_layout, parent, false);
        return new HomeRecommendViewHolder(itemView);
    }

    /**
     * Starts a BookReadTuijianCoverTask for one cover, handing it this adapter, the book id, the
     * cover string and the target view.
     */
    private void loadCover(ImageView iv, String cover, String bookid) {
        new BookReadTuijianCoverTask(BookReadTuijianItemAdapter.this, bookid, cover, iv).execute();
    }

    public class HomeRecommendViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public ImageView bgIv;
        public TextView nameTv;
        public TextView scoreTv;
        public TextView desTv;

        /**
         * The colors stored by setColor before this holder was created decide its colors; a
         * textColor of 0 leaves the layout's colors in place.
         */
        public HomeRecommendViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.related_item_iv);
            bgIv = itemView.findViewById(R.id.related_item_bg_iv);
            nameTv = itemView.findViewById(R.id.related_item_name_tv);
            scoreTv = itemView.findViewById(R.id.related_item_score_tv);
            desTv = itemView.findViewById(R.id.related_item_des_tv);
            if (textColor != 0) {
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
