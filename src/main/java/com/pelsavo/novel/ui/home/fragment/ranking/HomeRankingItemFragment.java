/*
 * One page of a ranking list. getInstance stores a book list and two indexes in the arguments, and
 * init builds a RecyclerView laid out by HomeRankingLayoutManager with a BookListItemAdapter over
 * bookItemBeans. The parent list fragment later swaps in new books through rershData.
 */
package com.pelsavo.novel.ui.home.fragment.ranking;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.renlemex.common.app.BaseAppFragment;
import com.pelsavo.novel.R;
import com.pelsavo.novel.adapter.book.BookListItemAdapter;
import com.pelsavo.novel.bean.book.BookItemBean;

import app.novel.common.ui.home.ranking.list.HomeRankingLayoutManager;

import java.util.ArrayList;

@Deprecated
public class HomeRankingItemFragment extends BaseAppFragment {

    public int index = 0;
    public int parentindex = 0;
    public RecyclerView recyclerView;
    public BookListItemAdapter adapter;
    public ArrayList<BookItemBean> bookItemBeans = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_ranking_item_layout;
    }

    /**
     * The list travels as a Serializable; HomeRankingListFragment passes its own type as
     * parentindex.
     */
    public static HomeRankingItemFragment getInstance(ArrayList<BookItemBean> bookItemBeans, int index,int parentindex) {
        HomeRankingItemFragment resultIntentiFragment = new HomeRankingItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", bookItemBeans);
        bundle.putInt("index", index);
        bundle.putInt("parentindex", parentindex);
        resultIntentiFragment.setArguments(bundle);
        return resultIntentiFragment;
    }
    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
    }

    @Override
    public void init() {
        initView();
    }

    public void initView(){
        recyclerView = mRootView.findViewById(R.id.home_rankinglist_lv);
        index=getArguments().getInt("index");
        parentindex=getArguments().getInt("parentindex");
        // The adapter is handed bookItemBeans while it is still empty. The list is filled from the
        // arguments below, and notifyDataSetChanged then asks the adapter to redraw.
        adapter=new BookListItemAdapter(getContext(),bookItemBeans,index,parentindex);
        HomeRankingLayoutManager layoutManager = new HomeRankingLayoutManager(this,getContext(),2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        if (getArguments() != null) {
            ArrayList<BookItemBean> list= (ArrayList<BookItemBean>) getArguments().getSerializable("list");
            if (list!=null){
                bookItemBeans.clear();
                bookItemBeans.addAll(list);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public Class getFragmentClass() {
        return HomeRankingItemFragment.class;
    }

    /**
     * Replaces the contents of the same list the adapter was given; the null check covers calls
     * made before initView has built the adapter.
     */
    public void rershData(ArrayList<BookItemBean> arrayList) {
        bookItemBeans.clear();
        bookItemBeans.addAll(arrayList);
        if(adapter!=null)
            adapter.notifyDataSetChanged();
    }
}
