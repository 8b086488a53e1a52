/*
 * Shows a ranking split over three tabbed pages of HomeRankingItemFragment. initView registers on
 * EventBus, reads channel and type, builds three tabs and asks the presenter for ranking data. For
 * the preferred channel with type 0 it first shows the list cached as JSON under "rankinglist".
 * getRankingSuccess saves and applies new results, and addMyData splits a list into six, six and
 * the rest across the pages. A RankingEvent of type 1 triggers a reload, and onDestroy unregisters
 * from EventBus.
 */
package com.pelsavo.novel.ui.home.fragment.ranking;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.gson.Gson;
import com.renlemex.base.factory.CreatePresenter;
import com.renlemex.common.QqjInitInfoHelper;
import com.renlemex.common.app.BaseAppFragment;
import com.renlemex.common.utils.AppReadFiled;
import com.pelsavo.novel.R;
import com.pelsavo.novel.adapter.base.ComFragmentsPagerAdapter;
import com.pelsavo.novel.bean.book.BookItemBean;
import com.pelsavo.novel.precenter.home.HomeRankingPrecenter;
import com.pelsavo.novel.view.home.HomeRankingListContract;

import app.novel.common.event.RankingUpdateEvent;
import app.novel.common.ui.home.ranking.list.RankingListTypeToken;
import app.novel.common.ui.home.ranking.list.RankingTabEntity;
import app.novel.common.ui.home.ranking.list.RankingTabSelectListener;
import app.novel.common.ui.home.ranking.list.RankingPageChangeListener;
import app.novel.common.ui.home.ranking.list.RankingLoadThread;
import app.novel.common.event.RankingEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(HomeRankingPrecenter.class)
@Deprecated
public class HomeRankingListFragment extends BaseAppFragment<HomeRankingListContract.View, HomeRankingPrecenter> implements HomeRankingListContract.View {

    public CommonTabLayout mLayout;
    public ViewPager vp;
    public ComFragmentsPagerAdapter adapter;
    public ArrayList<HomeRankingItemFragment> fragments = new ArrayList<>();
    /**
     * Channel and type come from the arguments set by getInstance, and type is also passed to each
     * page as its parentindex.
     */
    public int channel = 0;
    public ImageView loadingView2;
    public int type = 0;

    public ArrayList<Integer> selectedIconRes = new ArrayList<>();
    public ArrayList<Integer> unselectedIconRes = new ArrayList<>();
    public List<CustomTabEntity> data = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_rankinglist_layout;
    }

    @Override
    public void init() {
        initView();
    }

    public static HomeRankingListFragment getInstance(int channel, int type) {
        HomeRankingListFragment fragment = new HomeRankingListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("channel", channel);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initView() {
        mLayout = mRootView.findViewById(R.id.m_layout);
        // Needed for refshData to receive RankingEvent; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            channel = getArguments().getInt("channel");
            type = getArguments().getInt("type");
        }
        vp = mRootView.findViewById(R.id.home_ranking_vp);
        loadingView2 = mRootView.findViewById(R.id.loadview2);
        addTabLayData();
        String json = AppReadFiled.getInstance().getString(getContext(), "rankinglist");
        // Only the channel matching the stored preference with type 0 uses the cache, so that
        // ranking appears before the presenter's answer.
        if (channel == QqjInitInfoHelper.getInstance().getPreference(getContext()) && type == 0) {
            if (!TextUtils.isEmpty(json)) {
                try {
                    // A cache that fails to parse lands in the catch, which still requests fresh
                    // data.
                    addMyData(new Gson().fromJson(json,new RankingListTypeToken(this).getType()));
                    getPresenter().getRankingData(channel, type);
                } catch (Exception e) {
                    getPresenter().getRankingData(channel, type);
                    e.printStackTrace();
                }
                getPresenter().getRankingData(channel, type);
            } else
                getPresenter().getRankingData(channel, type);
        } else {
            getPresenter().getRankingData(channel, type);
        }
        initListener();
    }

    private void addTabLayData() {
        selectedIconRes.add(R.mipmap.home_list_in2);
        selectedIconRes.add(R.mipmap.home_list_in2);
        selectedIconRes.add(R.mipmap.home_list_in2);


        unselectedIconRes.add(R.mipmap.home_list_in2);
        unselectedIconRes.add(R.mipmap.home_list_in2);
        unselectedIconRes.add(R.mipmap.home_list_in2);


        // One tab per entry in selectedIconRes, so three tabs, matching the three pages addMyData
        // creates; every icon uses the same resource.
        for (int i = 0; i < selectedIconRes.size(); i++) {
            data.add(new RankingTabEntity(this, i));
        }
        // The cast holds because data is created as an ArrayList.
        mLayout.setTabData((ArrayList<CustomTabEntity>) data);
    }


    /**
     * 将书单分成三页显示
     */
    private void addMyData(ArrayList<BookItemBean> list) {
        // Books 0 to 5 go to page one, 6 to 11 to page two, and 12 onward to page three: 10 books
        // put 6 on page one and 4 on page two, and 20 put 8 on page three.
        ArrayList<BookItemBean> firstPageBooks = new ArrayList<>();
        ArrayList<BookItemBean> secondPageBooks = new ArrayList<>();
        ArrayList<BookItemBean> thirdPageBooks = new ArrayList<>();
        if (list != null && list.size() > 0) {
            if (list != null && list.size() > 0) {
                for (int i = 0; i < Math.min(6, list.size()); i++) {
                    firstPageBooks.add(list.get(i));
                }
            }
            if (list != null && list.size() > 6) {
                for (int i = 6; i < Math.min(12, list.size()); i++) {
                    secondPageBooks.add(list.get(i));
                }
            }
            // Means more than 12, so the third page takes every book from index 12 on.
            if (list != null && list.size() >= 13) {
                for (int i = 12; i < list.size(); i++) {
                    thirdPageBooks.add(list.get(i));
                }
            }
        }
        // The first call creates the three pages and the adapter; later calls refresh those same
        // three pages in place.
        if (fragments.size() == 0) {
            fragments.add(HomeRankingItemFragment.getInstance(firstPageBooks, 0,type));
            fragments.add(HomeRankingItemFragment.getInstance(secondPageBooks, 1,type));
            fragments.add(HomeRankingItemFragment.getInstance(thirdPageBooks, 2,type));
            adapter = new ComFragmentsPagerAdapter(getChildFragmentManager(), fragments);
            vp.setAdapter(adapter);
        } else {
            fragments.get(0).rershData(firstPageBooks);
            fragments.get(1).rershData(secondPageBooks);
            fragments.get(2).rershData(thirdPageBooks);
        }
        // Posted after every split, including a null or empty list, which leaves all three pages
        // empty.
        EventBus.getDefault().post(new RankingUpdateEvent());
        goneMyLoadView();
    }

    private void goneMyLoadView() {
        new RankingLoadThread(this).start();

    }

    private void initListener() {
        mLayout.setOnTabSelectListener(new RankingTabSelectListener(this));
        vp.addOnPageChangeListener(new RankingPageChangeListener(this));
        vp.setCurrentItem(0);
    }


    @Override
    public void getRankingSuccess(ArrayList<BookItemBean> bookItemBeans) {
        // The result is serialized so it can be compared with the cached copy.
        String json = new Gson().toJson(bookItemBeans);
        if (channel == QqjInitInfoHelper.getInstance().getPreference(getContext()) && type == 0) {
            // Identical results skip both saving and re-splitting. For other channels or types
            // nothing is saved and the list is always applied.
            if (!json.equals(AppReadFiled.getInstance().getString(getContext(), "rankinglist"))) {
                AppReadFiled.getInstance().saveString(getContext(), "rankinglist", json);
                addMyData(bookItemBeans);
            }
        } else addMyData(bookItemBeans);
    }

    @Override
    public void complete() {
        super.complete();
        // RankingLoadThread is also started from addMyData, so it runs both when data is applied
        // and when the request completes.
        goneMyLoadView();
    }

    @Override
    public void showError(String toastString) {
        super.showError(toastString);
        // Posts the same event addMyData posts, so listeners hear of a failed load too.
        EventBus.getDefault().post(new RankingUpdateEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refshData(RankingEvent rankingEvent) {
        // Only type 1 reloads, and only once a presenter exists; the loading view below is shown
        // for every event, including null.
        if (rankingEvent != null && rankingEvent.getType() == 1 && getPresenter() != null)
            getPresenter().getRankingData(channel, type);
        loadingView2.setVisibility(View.VISIBLE);
    }

    @Override
    public Class getFragmentClass() {
        return HomeRankingListFragment.class;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
