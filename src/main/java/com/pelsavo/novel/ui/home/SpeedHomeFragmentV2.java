/*
 * Builds the home feed tab as one vlayout list: a category header, a divider line, a "热门推荐" title,
 * a three-column book grid and a load-more footer. initPage calls initView, which sets up the
 * RecyclerView, the pull-to-refresh and load-more listeners, EventBus registration and the scroll
 * listener. It then queues initAdapters and loadData through SubstepDelayedLoad. pageIndex and
 * books hold the paging state. Load-more raises pageIndex, showBooks replaces the books on page 1
 * and appends them otherwise, and complete ends the refresh and load-more animations. EventBus
 * events resize the header, roll back a failed page, scroll to top or trigger refreshData, and
 * scrolling posts position and top-state events.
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
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renlemex.base.factory.CreatePresenter;
import com.renlemex.common.QqjInitInfoHelper;
import com.renlemex.common.RouteHelper;
import com.renlemex.common.utils.AppReadFiled;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.pelsavo.novel.R;
import com.pelsavo.novel.adapter.SpeedHomeReItemAdapter;
import com.pelsavo.novel.adapter.SpeedTopRankAdapter;
import com.pelsavo.novel.bean.book.BookItemBean;
import com.pelsavo.novel.bean.home.HomeClassTypeBean;
import com.pelsavo.novel.customview.book.NetWorkErrorView;
import com.pelsavo.novel.customview.vp.MyDefaultItemAnimator;
import com.pelsavo.novel.pagereader.utils.ScreenUtils;
import com.pelsavo.novel.precenter.home.v2.HomeHotPrecenterV2;
import com.pelsavo.novel.utils.book.EventUtils;
import com.pelsavo.novel.utils.other.TypefaceUtils;
import com.pelsavo.novel.utils.time.SubstepDelayedLoad;

import app.lib.common.event.BaseEvent;
import com.renlemex.base.fragment.BaseMvpFragment;
import app.lib.mine.utils.MineConfigHelper;
import shared.novel.app.adapter.common.SimpleLayoutAdapter;
import shared.novel.app.adapter.common.footer.LoadingAdapter;
import shared.novel.app.event.HomeRefreshEvent;
import shared.novel.app.event.HomeTabEvent;
import shared.novel.app.event.MainTabEvent;
import shared.novel.app.event.home.ScrollPositionEvent;
import shared.novel.app.event.home.ScrollStateEvent;
import shared.novel.app.event.home.ScrollTopEvent;
import shared.novel.app.event.home.VpHeightEvent;
import shared.novel.app.view.main.home.SpeedHomeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(HomeHotPrecenterV2.class)
public class SpeedHomeFragmentV2 extends BaseMvpFragment<SpeedHomeView, HomeHotPrecenterV2>implements SpeedHomeView {
    /**
     * View types of the sub-adapters; the DelegateAdapter uses consistent item types, so they must
     * stay distinct.
     */
    public int titleViewType = 2;
    public int lineViewType = 4;
    public int rankViewType=5;
    public int selectedViewType=7;
    public int loadViewType=12;
    public int channel = 0;
    /**
     * Passed to EventUtils.appEventShow on each idle scroll and emptied by refreshData.
     */
    public ArrayList<String> channels = new ArrayList<>();
    public SubstepDelayedLoad delayedLoad = new SubstepDelayedLoad();
    public DelegateAdapter delegateAdapter;
    public List<DelegateAdapter.Adapter> adapters;
    public SpeedTopRankAdapter rankAdapter;
    public SpeedHomeReItemAdapter selectedAdapter;
    public LoadingAdapter loadingAdapter;
    /**
     * One-based page of the book feed; raised by load-more, reset to 1 by refreshData, lowered by
     * a type-3 VpHeightEvent.
     */
    public int pageIndex = 1;
    /**
     * Shared with selectedAdapter, so showBooks changes what the grid shows.
     */
    public ArrayList<BookItemBean> books = new ArrayList<>();
    @BindView(R.id.homehead_view)
    public ClassicsHeader classicsHeader;
    @BindView(R.id.home_hot_recycler)
    public RecyclerView recyclerView;
    @BindView(R.id.home_hot_refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Holds at most one group, replaced whole by showHomeTypes.
     */
    public ArrayList<ArrayList<HomeClassTypeBean>> homeTypeGroups=new ArrayList<>();
    /**
     * Queues adapter creation with delayed(1) and data loading with delayed(10), in that order.
     */
    public final void startDelayedLoad() {
        delayedLoad.delayed(1)
                .run(new Runnable() {
                    @Override
                    public void run() {
                        initAdapters();
                        }
                }).delayed(10).run(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }).start();
    }
    public final void initAdapters() {
        //分类头部
        rankAdapter=new SpeedTopRankAdapter(this,getActivity(), new LinearLayoutHelper(), R.layout.home_vlayout_rank, homeTypeGroups, rankViewType);
        SimpleLayoutAdapter lineLayoutAdapter = new SimpleLayoutAdapter(getContext(), new LinearLayoutHelper(), R.layout.home_vlayout_line, 1, lineViewType);
        //推荐头部
        MarginLayoutHelper titleLayoutHelper = new LinearLayoutHelper();
        titleLayoutHelper.setMargin(0, ScreenUtils.dpToPx(10), 0, 0);
        SimpleLayoutAdapter titleLayoutAdapter = new SimpleLayoutAdapter(getContext(), titleLayoutHelper, R.layout.home_vlayout_v2_title, 1, titleViewType) {
            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // 16dp left padding sets the title in line with the grid edge.
                holder.getView(R.id.home_v2_title_tv).setPadding(ScreenUtils.dpToPx(16),0,0,0);
                holder.setText(R.id.home_v2_title_tv,"热门推荐");
                TypefaceUtils.setTitleTtf(SpeedHomeFragmentV2.this.getContext(),holder.getView(R.id.home_v2_title_tv));
            }
        };
        //推荐数据
        MarginLayoutHelper selectedLayoutHelper = new GridLayoutHelper(3);
        selectedLayoutHelper.setMargin(ScreenUtils.dpToPx(8), 0, ScreenUtils.dpToPx(8), 0);
        selectedAdapter = new SpeedHomeReItemAdapter(getContext(),  selectedLayoutHelper, books, R.layout.speed_home_selected_item_layout, selectedViewType);
        // Uses the channel read when the adapters are built; a later preference change does not
        // update it here.
        selectedAdapter.setRank(channel);
        //加载更多
        loadingAdapter = new LoadingAdapter(getContext(), new LinearLayoutHelper(), R.layout.loadtitle_titletv_layout, 1, loadViewType);
        adapters.add(rankAdapter);
        adapters.add(lineLayoutAdapter);
        adapters.add(titleLayoutAdapter);
        adapters.add(selectedAdapter);
        adapters.add(loadingAdapter);
        delegateAdapter.setAdapters(adapters);
        showLoading();

    }
    public final void initView() {
        //注册EventBus
        EventBus.getDefault().register(this);
        // The channel comes from the saved preference, not from the arguments of newInstance.
        channel = QqjInitInfoHelper.getInstance().getPreference(getContext());

        adapters = new LinkedList<>();
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(8, 100);
        delegateAdapter = new DelegateAdapter(layoutManager, true);
        recyclerView.setAdapter(delegateAdapter);
        recyclerView.setItemAnimator(new MyDefaultItemAnimator());

        //刷新
        classicsHeader.setProgressResource(R.mipmap.home_refresh);
        classicsHeader.setAccentColor(getResources().getColor(R.color.c989fa6));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshData();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request; if it fails, a type-3 VpHeightEvent
                // lowers it again.
                pageIndex++;
                getPresenter().loadBooks(channel, pageIndex);
            }
        });
        startDelayedLoad();

        bindScrollListener(layoutManager);
        findViewById(R.id.iv_welfare_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteHelper.jumpPage("/qqjwelfare/activity");
            }
        });
        // The welfare button becomes visible only when isOpenWelfare is true; otherwise its layout
        // visibility stays as it is.
        if(QqjInitInfoHelper.isOpenWelfare(getContext())){
            findViewById(R.id.iv_welfare_home).setVisibility(View.VISIBLE);
        }
    }
    public final void loadData() {
        // The presenter may still be null when the queued step runs, in which case nothing is
        // requested.
        if (getPresenter() != null) {
            // Reads the preference again so that a refresh after a preference change loads the new
            // channel.
            channel = QqjInitInfoHelper.getInstance().getPreference(getContext());
            getPresenter().loadHomeTypes(channel+"");
            getPresenter().loadBooks(channel, pageIndex);
        }
    }
    public final void refreshData() {
        // Resetting pageIndex to 1 makes showBooks replace the list and complete scroll to the
        // top.
        channels.clear();
        pageIndex = 1;
        loadData();
        // Tells other screens a refresh happened and resets the tab through a HomeTabEvent.
        EventBus.getDefault().post(new HomeRefreshEvent(1));
        //刷新tab
        EventBus.getDefault().post(new HomeTabEvent(0));
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeVpHeightEvent(VpHeightEvent heightEvent) {
        // Type 1 passes a value to the header adapter; type 3 undoes a failed load-more.
        if (heightEvent != null) {
            if (heightEvent.type == 1) {
                if(rankAdapter!=null) {
                    rankAdapter.notifyLoaded(heightEvent.value);
                }
            }else if(heightEvent.type==3){
                // Example: loading page 3 fails, pageIndex goes back to 2, and the next load-more
                // requests page 3 again; the check stops at 0.
                if(pageIndex>0) {
                    pageIndex--;
                }
                // Ends the load-more animation and marks it as failed.
                refreshLayout.finishLoadMore(false);
            }
        }
    }
    @Override
    public void complete() {
        super.complete();
        // Only a first-page load scrolls back to the top; later pages keep the scroll position.
        if(pageIndex==1){
            recyclerView.scrollToPosition(0);
        }
        if(refreshLayout!=null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        hideLoading();
        finishLoading();
    }
    @Override
    public Class getFragmentClass() {
        return SpeedHomeFragmentV2.class;
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainEvent(MainTabEvent event) {
        if (event != null) {
            // Type 2 is ignored when channel is 0; type 3 scrolls to the top; any other type only
            // hides loading.
            if(event.getType() == 2 && channel == 0){
                return;
            }
            if(event.getType() == 3){
                recyclerView.scrollToPosition(0);
            }else{
                hideLoading();
            }

        }
    }
    @Override
    public void onDataEmpty() {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQqjBaseEvent(BaseEvent event) {
        // Any BaseEvent with the key select_sex_type reloads the feed from page 1.
        if (event != null && "select_sex_type".equals(event.key)) {
            refreshData();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the channel on return and refreshes the header icon if the adapters exist.
        channel = QqjInitInfoHelper.getInstance().getPreference(getContext());
        if(rankAdapter!=null) {
            rankAdapter.setIcon();
        }
    }
    @Override
    public void showError(String error) {
        hideLoading();
        // Retry goes through refreshData, so it restarts from page 1 rather than the failed page.
        showErrorView(new NetWorkErrorView(getContext()), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoading();
                hideErrorView();
                refreshData();
            }
        });
    }
    /**
     * initView reads the channel from the preference, not from this bundle.
     */
    public static SpeedHomeFragmentV2 newInstance(int index, String channel) {
        SpeedHomeFragmentV2 fragment = new SpeedHomeFragmentV2();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putString("channel", channel);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void initPage() {
        initView();
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_speed_layout;
    }
    @Override
    public void showHomeTypes(ArrayList<HomeClassTypeBean> lists) {
        // An empty result keeps the header that was shown before.
        if(lists.size()>0) {
            homeTypeGroups.clear();
            homeTypeGroups.add(lists);
            if(rankAdapter!=null) {
                rankAdapter.notifyDataSetChanged();
            }
        }
    }
    @Override
    public void showRankTypes(ArrayList<HomeClassTypeBean> lists) {

    }
    @Override
    public void showRecommendBooks(ArrayList<BookItemBean> books) {

    }
    @Override
    public void showBooks(ArrayList<BookItemBean> bookItems) {
        // Page 1 replaces the books and later pages append them. Books that arrive before
        // initAdapters has created selectedAdapter are not stored.
        if(pageIndex==1) {
            books.clear();
        }
        if(selectedAdapter!=null) {
            books.addAll(bookItems);
            selectedAdapter.notifyDataSetChanged();
        }
        if(loadingAdapter!=null){
            // Footer state 1 after each page; showLoadFinished switches it to state 2.
            loadingAdapter.setState(1);
        }
    }

    @Override
    public void showLoadFinished() {
        if(loadingAdapter!=null){
            loadingAdapter.setState(2);
        }
    }
    public final void bindScrollListener(final VirtualLayoutManager layoutManager) {

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On every stop the current books and channels are reported through EventUtils,
                // and a ScrollStateEvent(1) is posted.
                if(newState== RecyclerView.SCROLL_STATE_IDLE){
                    EventUtils.appEventShow(21,books,channels,channel);
                    EventBus.getDefault().post(new ScrollStateEvent(1));
                }
            }
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step posts the first visible position for other listeners.
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                EventBus.getDefault().post(new ScrollPositionEvent(2,"",channel,firstPosition));
                // Only downward scrolls count. Once MineConfigHelper.isScrollHome reports true, this is
                // skipped.
                if(dy>1){
                    if(!MineConfigHelper.isScrollHome(getContext())){
                        AppReadFiled.getInstance().saveInt(getContext(),"dongyixtag", 1);
                        EventBus.getDefault().post(new BaseEvent("mine_have_scroll_home"));
                    }
                }
                try {
                    // ScrollTopEvent(2) once the first item has scrolled off, ScrollTopEvent(1)
                    // while it is still at the top; exceptions are swallowed so a scroll never
                    // fails here.
                    if (layoutManager.findFirstVisibleItemPosition() >= 1) {
                        EventBus.getDefault().post(new ScrollTopEvent(2));
                    } else {
                        EventBus.getDefault().post(new ScrollTopEvent(1));
                    }
                }catch (Exception e){
                    e.toString();
                }
            }
        });
    }

}
