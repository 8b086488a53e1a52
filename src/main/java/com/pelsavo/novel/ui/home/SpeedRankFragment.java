/*
 * Shows up to six ranked books in a three-column grid for one home tab, using the url, index and
 * tab that newInstance puts in the arguments. initView builds a VirtualLayoutManager and
 * DelegateAdapter with one grid sub-adapter, fills it from the cache for the tab, then asks the
 * presenter for fresh data. The presenter answers through showRankData or showError, and then
 * complete. bookItems is handed to the adapter once and afterwards changed in place, with
 * notifyDataSetChanged after each change. EventBus is registered in initView and unregistered in
 * onDestroy, so refresh and scroll events reach the fragment only between those two calls.
 */
package com.pelsavo.novel.ui.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.google.gson.Gson;
import com.renlemex.base.factory.CreatePresenter;
import com.renlemex.common.utils.AppReadFiled;
import com.pelsavo.novel.R;
import com.pelsavo.novel.adapter.SpeedRankItemAdapter;
import com.pelsavo.novel.bean.book.BookItemBean;
import com.pelsavo.novel.customview.book.EmptyView;
import com.pelsavo.novel.customview.book.NetWorkErrorView;
import com.pelsavo.novel.customview.vp.MyDefaultItemAnimator;
import com.pelsavo.novel.pagereader.utils.ScreenUtils;
import com.pelsavo.novel.precenter.home.v2.RankPrecenter;
import com.pelsavo.novel.utils.book.EventUtils;
import com.pelsavo.novel.utils.other.MyCacheUtils;
import com.pelsavo.novel.utils.other.UIUtils;
import com.pelsavo.novel.utils.user.AppEventHttpUtils;

import core.app.main.mvp.contract.rank.RankView;
import com.renlemex.base.fragment.BaseMvpFragment;
import core.base.lib.util.AppStateUtils;
import core.base.lib.util.LogUtils;

import shared.novel.app.event.HomeRefreshEvent;
import shared.novel.app.event.home.ScrollStateEvent;
import shared.novel.app.event.home.VpHeightEvent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(RankPrecenter.class)
public class SpeedRankFragment extends BaseMvpFragment<RankView, RankPrecenter> implements RankView {

    private DelegateAdapter delegateAdapter;
    private RecyclerView recyclerView;
    /**
     * Position of this page among its siblings; 0 turns on cache saving in showRankData, and any
     * other value sends the eventHome report instead.
     */
    private int index;
    @BindView(R.id.layout_error_home_rank)
    NetWorkErrorView netWorkErrorView;
    /**
     * Key for both the cached list and the presenter request.
     */
    private int tab = 0;
    private SpeedRankItemAdapter adapter;
    private int displayMode = 2;
    /**
     * Backing list for the grid adapter; it is never replaced, only cleared and refilled.
     */
    private ArrayList<BookItemBean> bookItems = new ArrayList<>();
    private String url;
    private List<DelegateAdapter.Adapter> adapters;
    /**
     * Passed to every appEventShow call, and cleared when new data arrives or a refresh starts.
     */
    private ArrayList<String> eventIds = new ArrayList<>();

    private void addScrollListener(final VirtualLayoutManager virtualLayoutManager) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_rank_layout;
    }

    @Override
    public Class getFragmentClass() {
        return SpeedRankFragment.class;
    }
    @Override
    public void initView() {
        // Needs the bundle set by newInstance; without it getArguments() returns null and this
        // line throws.
        url = getArguments().getString("url");
        index = getArguments().getInt("index");
        tab = getArguments().getInt("tab");

        EventBus.getDefault().register(this);

        recyclerView = rootView.findViewById(R.id.recylerview_home_rank);
        adapters = new LinkedList<>();
        final VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        addScrollListener(virtualLayoutManager);
        recyclerView.setLayoutManager(virtualLayoutManager);
        // A pool owned by this list only, so its recycled views are not shared with other
        // RecyclerViews.
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(8, 20);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.setItemAnimator(new MyDefaultItemAnimator());

        // Three columns with a 16dp left margin and a vertical gap of twice getDp_12, so a full
        // six-item result fills two rows.
        final GridLayoutHelper layoutHelper = new GridLayoutHelper(3);
        layoutHelper.setMargin(ScreenUtils.dpToPx(16), 0, 0, 0);
        layoutHelper.setVGap(UIUtils.getDp_12() * 2);
        adapter = new SpeedRankItemAdapter(getActivity(), layoutHelper, R.layout.speed_home_rank_item_layout, bookItems, displayMode, index + "");
        adapters.add(adapter);
        delegateAdapter.setAdapters(adapters);

        // Cached items are shown at once, so the grid is not empty while the network request runs.
        bookItems.addAll(MyCacheUtils.getHomeClassListData(tab + ""));
        adapter.notifyDataSetChanged();

        showLoadingView();
        // The result comes back through showRankData or showError, and complete then hides the
        // loading view.
        getPresenter().loadRankData(url, tab);

        // Tapping the error view repeats the same request with the same url and tab.
        netWorkErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().loadRankData(url, tab);
            }
        });
    }

    /**
     * 界面初始化创建
     */
    public static SpeedRankFragment newInstance(String url, int index, int tab) {
        // The keys here must match the ones initView reads.
        SpeedRankFragment f = new SpeedRankFragment();
        Bundle b = new Bundle();
        b.putString("url", url);
        b.putInt("index", index);
        b.putInt("tab", tab);
        f.setArguments(b);
        return f;
    }

    @Override
    public void showRankData(ArrayList<BookItemBean> list) {
        // Both lists are reset, so each response replaces the grid rather than adding to it.
        eventIds.clear();
        bookItems.clear();
        if(!AppStateUtils.isEnabled(getContext())){
            // Only the first six entries are kept: 10 incoming items give 6 shown, and 3 give 3.
            for(int i=0; i<list.size(); i++){
                if(list.size()>0){
                    if(i>=0&&i<6){
                        bookItems.add(list.get(i));
                    }
                }
            }
        }else {
            for(int i=0; i<list.size(); i++){
                if(list.size()>0){
                    if(i>=0&&i<6){
                        bookItems.add(list.get(i));
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        netWorkErrorView.setVisibility(View.GONE);
        if(index==0) {
            // The full incoming list is serialized, not just the six shown, and is compared with
            // the string stored under "homeclasslist" plus tab, so the cache is rewritten only
            // when the content changed.
            Gson gson = new Gson();
            String home_class = gson.toJson(list);
            String pre_home_class = AppReadFiled.getInstance().getString(getContext(), "homeclasslist"+tab);
            if (!home_class.equals(pre_home_class)) {//存本地缓存
                MyCacheUtils.saveHomeClassListData(list, tab + "");
            }
        }
        LogUtils.log("newhome====获取排行榜数据成功=="+index+"====="+bookItems.size());
        if(index!=0) {
            // Reports the ids of the whole incoming list, not only the shown items.
            AppEventHttpUtils.eventHome(5, AppEventHttpUtils.getBookItemIds(list), tab + "");
        }
        EventUtils.appEventShow(22, bookItems, eventIds, tab);

        // An empty result shows the empty view; otherwise the content is shown and a VpHeightEvent
        // is posted.
        if(bookItems.size()==0) {
            showEmptyView(new EmptyView(getContext(), "暂无数据"));
        }else {
            showContentView();
            EventBus.getDefault().post(new VpHeightEvent(1, 0));
        }
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        LogUtils.log("newhome====获取排行榜数据失败=="+error);
        // The error view appears only when nothing is displayed, so cached or earlier data stays
        // visible after a failed reload.
        if(bookItems.size()==0) {
            netWorkErrorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void complete() {
        super.complete();
        hideLoading();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refshData(HomeRefreshEvent event) {
        // The event is ignored when getPresenter() returns null; eventIds is cleared before the
        // reload.
        if(event!=null){
            if(getPresenter()!=null){
                eventIds.clear();
                getPresenter().loadRankData(url, tab);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventData(ScrollStateEvent event) {
        if(event!=null){
            // Runs the show report again on the items already in the grid.
            EventUtils.appEventShow(22, bookItems, eventIds, tab);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
