/*
 * Chapter-end recommendation page: a title above a three-column grid whose adapter reads the books
 * list in place. loadData requests related books for a book id and chapter through HttpCall. On
 * success the list is replaced and the grid refreshed; on error a toast shows and the grid keeps
 * its current books. setPageStyle recolors the title and passes both style colors to the adapter.
 */
package com.pelsavo.novel.customview.book.read;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.pelsavo.novel.R;
import com.pelsavo.novel.adapter.book.RelatedRecommendItemAdapter;
import com.pelsavo.novel.bean.base.ComBaseBean;
import com.pelsavo.novel.bean.book.BookItemBean;
import com.pelsavo.novel.http.HttpCall;
import com.pelsavo.novel.http.HttpCallLinster;
import com.pelsavo.novel.http.HttpContents;
import com.pelsavo.novel.pagereader.view.PageStyle;

import lib.common.base.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 章末推荐页：看过本章的人还在看的书
 */
public class ReadRecommendPageView extends LinearLayout {
    public TextView titleTv;
    public RelatedRecommendItemAdapter adapter;
    public ArrayList<BookItemBean> books = new ArrayList<>();

    public ReadRecommendPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.read_recommend_page_layout, this);
        titleTv = findViewById(R.id.read_recommend_title_tv);
        RecyclerView recyclerView = findViewById(R.id.read_recommend_lv);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // The adapter is given this same books list, so updates must change the list's contents
        // rather than assign a new list.
        adapter = new RelatedRecommendItemAdapter(context, books);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 按书籍和章节（从 1 起）取相关推荐；失败时保留已显示的书并提示
     */
    public void loadData(String bookId, String chapter) {
        HashMap<String, String> params = new HashMap<>();
        params.put("book_id", bookId);
        params.put("chapter", chapter);
        // The response is parsed as a ComBaseBean wrapping a list of BookItemBean, which matches
        // the cast in success.
        HttpCall.create().get(params, HttpContents.BASE_URL, HttpContents.RELATED_RECOMMEND_URL, new TypeToken<ComBaseBean<ArrayList<BookItemBean>>>() {
        }, new HttpCallLinster() {
            @Override
            public void success(ComBaseBean bean) {
                // Runs on the main thread, after HttpCall has seen code 0; clear followed by
                // addAll keeps the list object the adapter holds.
                books.clear();
                books.addAll((ArrayList<BookItemBean>) bean.getData());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void errorMsg(String errorMsg) {
                ToastUtils.show(errorMsg);
            }

            // Nothing to finish here, since no loading state is shown.
            @Override
            public void complete() {
            }
        });
    }

    public void setPageStyle(PageStyle pageStyle) {
        titleTv.setTextColor(pageStyle.getFontColor());
        adapter.setColor(pageStyle.getFontColor(), pageStyle.getOtherColor());
    }
}
