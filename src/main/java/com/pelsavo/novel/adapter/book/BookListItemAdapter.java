/*
 * Binds ranked book entries into a RecyclerView list. Each row shows a cover, the name, up to two
 * tags, a hot text, and a rank number drawn in a custom typeface over a badge background. index
 * selects the badge style: in list 0 the first two rows get home_list1 and all others get
 * home_list2. refshData replaces the contents in place, and clicks go to BookListItemClickListener
 * with this adapter and the row position.
 */
package com.pelsavo.novel.adapter.book;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelsavo.novel.R;
import com.renlemex.common.adapter.BaseRecycleAdapter;
import com.pelsavo.novel.bean.book.BookItemBean;
import com.pelsavo.novel.utils.other.TypefaceUtils;
import com.pelsavo.novel.utils.ui.ComImageLoadUtils;

import app.novel.ui.adapter.book.BookListItemClickListener;

import java.util.ArrayList;

/**
 * 排行榜适配器
 */
public class BookListItemAdapter extends BaseRecycleAdapter<BookItemBean, BookListItemAdapter.BookItemViewHolder> {
    /**
     * Which list this adapter serves; only 0 gets the highlighted badges.
     */
    public int index;
    public int parentindex;

    public BookListItemAdapter(Context context, ArrayList<BookItemBean> bookshream, int index, int parentindex) {
        super(context, bookshream);
        this.index = index;
        this.parentindex = parentindex;
    }

    /**
     * Returns "" for null or empty, one tag alone, or the first two joined by " · ", so [A, B, C]
     * gives "A · B".
     */
    private String getTagString(ArrayList<String> list) {
        if (null == list)
            return "";

        String tag = "";
        if (list.size() > 0) {
            tag = list.get(0);
        }

        if (list.size() > 1) {
            tag += " · " + list.get(1);
        }
        return tag;
    }


    /**
     * Clears and refills the existing list instead of replacing it, so the reference the adapter
     * holds stays the same. Passing that same list back in leaves it empty, because it is cleared
     * before addAll reads it.
     */
    public void refshData(ArrayList<BookItemBean> bookshream) {
        list.clear();
        list.addAll(bookshream);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BookItemViewHolder baseItemViewHolder, int pos) {
        baseItemViewHolder.getNameTv().setText(list.get(pos).getName());
        baseItemViewHolder.getTypeTv().setText(getTagString(list.get(pos).getTag()));
        // Shows the placeholder before the load starts, so a recycled row does not keep the
        // previous book's cover while the new one arrives.
        baseItemViewHolder.imageView.setImageResource(R.mipmap.ic_picture_load);
        ComImageLoadUtils.loadRoundImage(context, list.get(pos).getCover(), baseItemViewHolder.imageView,2);

        // The first two entries of the first list get the highlighted badge
        if (index == 0) {
            // Every branch resets both the background and the text color, since a recycled holder
            // may still carry the other badge.
            if (pos == 0 || pos == 1) {
                baseItemViewHolder.getRankTv().setBackgroundResource(R.mipmap.home_list1);
                baseItemViewHolder.getRankTv().setTextColor(context.getResources().getColor(R.color.ffffff));
            } else {
                baseItemViewHolder.getRankTv().setTextColor(context.getResources().getColor(R.color.ffffff));
                baseItemViewHolder.getRankTv().setBackgroundResource(R.mipmap.home_list2);
            }
        } else {
            baseItemViewHolder.getRankTv().setTextColor(context.getResources().getColor(R.color.ffffff));
            baseItemViewHolder.getRankTv().setBackgroundResource(R.mipmap.home_list2);
        }

        // Applies the custom typeface on every bind, so each rank number uses it.
        TypefaceUtils.setTextTtf(context, baseItemViewHolder.getRankTv());
        baseItemViewHolder.getHotTv().setText(list.get(pos).getRank_text());

        // Prefixing "" turns the rank into text, so setText shows the number rather than treating
        // it as a resource id.
        baseItemViewHolder.getRankTv().setText("" + list.get(pos).getRank());
        baseItemViewHolder.itemView.setOnClickListener(new BookListItemClickListener(this, pos));
    }

    @Override
    public BookItemViewHolder createVH(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.book_list_ietm_layout, parent, false);
        return new BookItemViewHolder(itemView);
    }

    /**
     * Looks up the five row views once, when the holder is created, so binding needs no
     * findViewById calls.
     */
    public class BookItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameTv;
        public TextView hotTv;
        public TextView typeTv;
        public TextView rankTv;

        public BookItemViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.book_item_iv);
            nameTv = itemView.findViewById(R.id.book_item_name_tv);
            hotTv = itemView.findViewById(R.id.book_item_hot_tv);
            typeTv = itemView.findViewById(R.id.book_item_type_tv);
            rankTv = itemView.findViewById(R.id.home_book_pai_tv);
        }

        public TextView getNameTv() {
            return nameTv;
        }

        public TextView getTypeTv() {
            return typeTv;
        }

        public TextView getRankTv() {
            return rankTv;
        }

        public TextView getHotTv() {
            return hotTv;
        }
    }
}
