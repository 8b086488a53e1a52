/*
 * Shows a grid of recommended books for the book given at construction, four per row. init
 * inflates the layout, sets the header spacer to 170dp, attaches BookReadTuijianItemAdapter over
 * bookItemBeans and makes the first request at once; the change button repeats the same request. A
 * reply with data replaces the whole list and refreshes the adapter; a reply without data leaves
 * the current list as it was. setAdapterColor and setPageStyle recolor the view to suit the
 * reader's background.
 */
package com.pelsavo.novel.customview.book;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.pelsavo.novel.R;
import com.pelsavo.novel.bean.base.ComBaseBean;
import com.pelsavo.novel.bean.book.BookItemBean;
import com.pelsavo.novel.bean.book.CollBookBean;
import com.pelsavo.novel.http.HttpCall;
import com.pelsavo.novel.http.HttpCallLinster;
import com.pelsavo.novel.http.HttpContents;
import com.pelsavo.novel.pagereader.utils.ReadSettingManager;
import com.pelsavo.novel.pagereader.utils.ScreenUtils;
import com.pelsavo.novel.pagereader.view.PageStyle;

import lib.common.base.util.ToastUtils;
import com.pelsavo.novel.adapter.book.BookReadTuijianItemAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class BookReadTuijianView extends LinearLayout implements View.OnClickListener {

    public Context context;
    /**
     * Its id is the book_id sent on every request, including refetches from the change button.
     */
    public CollBookBean collBookBean;

    /**
     * Stored from the constructor's type argument; the shown code does not read it.
     */
    public int typetag = 0;

    public BookReadTuijianItemAdapter adapter;
    /**
     * Shared with the adapter and changed only inside searchOther's success callback.
     */
    public ArrayList<BookItemBean> bookItemBeans = new ArrayList<>();
    public TextView changeTv;
    public TextView nameTv;

    public BookReadTuijianView(Context context, CollBookBean collBookBean, int type) {
        super(context);
        this.context = context;
        this.collBookBean = collBookBean;
        this.typetag = type;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.bookread_tuijian_layout, this);
        View view = findViewById(R.id.bookread_tuijian_hview);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The spacer's height is fixed here and set to 0 by setAdapterColor.
        layoutParams.height = ScreenUtils.dpToPx(170);
        view.setLayoutParams(layoutParams);
        RecyclerView listView = findViewById(R.id.bookread_tuijian_lv);
        LinearLayout linearLayout = findViewById(R.id.bokkread_tuijian_lay);
        nameTv = findViewById(R.id.bookread_tuijian_name_tv);
        changeTv = findViewById(R.id.bookread_tuijian_change_tv);
        changeTv.setOnClickListener(this);
        // Four columns, so each row holds four recommendations.
        listView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new BookReadTuijianItemAdapter(context, bookItemBeans, 13);
        listView.setAdapter(adapter);
        searchOther(collBookBean.get_id());
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The listener is registered only on changeTv, but the id check keeps other views from
        // triggering a request.
        if (id == R.id.bookread_tuijian_change_tv) {
            searchOther(collBookBean.get_id());
        }
    }

    /**
     * 按书籍id请求推荐书籍列表
     */
    public void searchOther(String id) {
        HashMap params = new HashMap<>();
        params.put("book_id", id);
        // Fixed position tag sent with every request from this view.
        params.put("position", "listen_bottom");
        HttpCall httpCall = HttpCall.create();
        httpCall.get(params, HttpContents.BASE_URL, HttpContents.BOOKDEATIAL_SEARCH_URL, new TypeToken<ComBaseBean<ArrayList<BookItemBean>>>() {
        }, new HttpCallLinster() {
            @Override
            public void success(ComBaseBean liseBookCaseBean) {
                // Clearing happens only after a non-null reply, so an empty or failed reply keeps
                // the old books on screen.
                if (liseBookCaseBean != null && liseBookCaseBean.getData() != null) {
                    bookItemBeans.clear();
                    // Unchecked cast; the TypeToken above asks the parser for a list of
                    // BookItemBean.
                    bookItemBeans.addAll((ArrayList<BookItemBean>) liseBookCaseBean.getData());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void errorMsg(String errorMsg) {
                // Errors only show a toast; the list is unchanged.
                ToastUtils.show(errorMsg);
            }

            @Override
            public void complete() {
            }
        });
    }

    @SuppressLint("ResourceType")
    public void setAdapterColor() {
        // Collapsing the spacer to 0 removes the top gap kept by init.
        View view = findViewById(R.id.bookread_tuijian_hview);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.height = 0;
        view.setLayoutParams(layoutParams);
        // White main text and semi-transparent white secondary text for the items, the title and
        // the change button.
        adapter.setColor(getResources().getColor(R.color.ffffff), getResources().getColor(R.color.c50ffffff));
        nameTv.setTextColor(getResources().getColor(R.color.ffffff));
        changeTv.setTextColor(getResources().getColor(R.color.c50ffffff));
    }

    public void setPageStyle() {
        // Reads the current page style index from the reader settings, so calling this again after
        // a style change picks up the new colors; only the adapter is recolored, not nameTv or
        // changeTv.
        PageStyle pageStyle = PageStyle.getInstance(ReadSettingManager.getInstance().getPageStyleIndex());
        adapter.setColor(pageStyle.getFontColor(), pageStyle.getOtherColor());
    }
}
