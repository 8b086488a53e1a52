/*
 * Home screen with a ViewPager of channel tabs and one SpeedHomeFragmentV2 per channel. initView
 * defers three steps through SubstepDelayedLoad: set up the pager, load channels, and register the
 * push id. Channels come from the JSON cached under "homechannel" and from the presenter's
 * showChannels. showChannels always saves the fresh list but builds pages only when none exist
 * yet. fragments and titles are shared with ComTabPagerAdapter and are filled before its
 * notifyDataSetChanged. Push and home events from EventBus switch pages or hide the loading text.
 */
package com.pelsavo.novel.ui.home.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlemex.base.factory.CreatePresenter;
import com.renlemex.common.QqjInitInfoHelper;
import com.renlemex.common.utils.AppReadFiled;
import com.renlemex.common.RouteHelper;
import com.pelsavo.novel.R;
import com.pelsavo.novel.adapter.base.ComTabPagerAdapter;
import com.pelsavo.novel.bean.home.HomeChannelBean;
import com.pelsavo.novel.customview.book.NetWorkErrorView;
import com.pelsavo.novel.pagereader.utils.SharedPreUtils;
import com.pelsavo.novel.precenter.home.HomePrecenter;
import com.pelsavo.novel.ui.home.SpeedHomeFragmentV2;
import com.pelsavo.novel.utils.time.SubstepDelayedLoad;
import com.pelsavo.novel.utils.user.AppEventHttpUtils;

import core.app.main.event.HomeCompleteEvent;
import core.app.main.event.HomeEvent;
import core.app.main.event.PushEvent;
import core.app.main.mvp.contract.HomeView;
import com.renlemex.base.fragment.BaseMvpFragment;
import core.base.lib.util.LogUtils;
import core.push.device.PushIdHelper;
import core.push.device.ResultCallback;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@CreatePresenter(HomePrecenter.class)
public class HomeFragment extends BaseMvpFragment<HomeView, HomePrecenter> implements ViewPager.OnPageChangeListener, HomeView, View.OnClickListener {

    @BindView(R.id.home_vp)
    ViewPager viewPager;
    @BindView(R.id.home_tab_layout_1)
    SlidingTabLayout mTabLayout_1;
    @BindView(R.id.home_search_iv)
    ImageView searchIv;
    @BindView(R.id.loading_txt)
    TextView loadtxtView;
    private ComTabPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();
    private FragmentManager fragmentManager;
    private SubstepDelayedLoad delayedLoad = new SubstepDelayedLoad();
    /**
     * Page index read from QqjInitInfoHelper and used as the first page shown.
     */
    private int preTtemIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_layout;
    }

    @Override
    public Class getFragmentClass() {
        return HomeFragment.class;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        showLoading();
        fragmentManager = getChildFragmentManager();
        // initViewPager must run before loadChannels, because populateChannels needs the
        // pagerAdapter created there.
        delayedLoad.delayed(1L).run(new Runnable() {
            @Override
            public void run() {
                initViewPager();
                loadChannels();
                registerPushId();
            }
        }).start();
    }

    public void initViewPager(){
        if(searchIv!=null) {
            searchIv.setOnClickListener(this);
        }
        RelativeLayout relativeLayout = rootView.findViewById(R.id.home_wirte_lay);
        // mutate() gives this view its own drawable state, so the alpha of 200 out of 255 does not
        // change other views that share the drawable.
        Drawable drawable = relativeLayout.getBackground().mutate();
        drawable.setAlpha(200);
        relativeLayout.setBackgroundDrawable(drawable);

        viewPager = rootView.findViewById(R.id.home_vp);
        // The deferred run can happen after the fragment is detached; in that case the adapter is
        // not created.
        if (getActivity() == null || !isAdded() || fragmentManager==null) {
            return;
        }
        pagerAdapter = new ComTabPagerAdapter(fragmentManager, fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    private void registerPushId(){
        //注册推送id
        PushIdHelper.requestId(new ResultCallback<String>() {

            @Override
            public void onResult(String deviceId) {
                long registerPushIdTime = SharedPreUtils.getInstance().getLong("registerId", 0);
                // re-register at most once every 30 days
                if (System.currentTimeMillis() - registerPushIdTime > 30 * 24 * 60 * 60 * 1000L) {
                    // An empty id uploads nothing and leaves the stored time unchanged.
                    if (!TextUtils.isEmpty(deviceId))
                        getPresenter().uploadPushId(deviceId);
                } else {
                    LogUtils.log("30天事件没到");
                }
            }
        });
    }


    private void loadChannels(){
        // The cached channels below may fill the pager before this request answers; showChannels
        // then only updates the cache.
        getPresenter().requestChannels();
        String channelJson = AppReadFiled.getInstance().getString(getContext(), "homechannel");
        if (!TextUtils.isEmpty(channelJson)) {
            //调存储里边
            try{
                TypeToken<ArrayList<HomeChannelBean>> typeToken = new TypeToken<ArrayList<HomeChannelBean>>(){};
                Gson gson = new Gson();
                ArrayList<HomeChannelBean> list = gson.fromJson(channelJson, typeToken.getType());
                //填充初始页面
                if (list != null) {
                    populateChannels(list);
                }
            }catch (Exception e){
                // If the cached JSON cannot be parsed, the channels are requested from the server
                // again.
                getPresenter().requestChannels();
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 also posts a HomeEvent of type 2, which this fragment's own HomeEvent handler
        // receives and uses to hide the loading text.
        highlightTab(position);
        if (position == 0) {
            HomeEvent homeEvent = new HomeEvent();
            homeEvent.setType(2);
            EventBus.getDefault().post(homeEvent);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showChannels(ArrayList<HomeChannelBean> list) {
        // The fresh list is saved every time, but pages are built only when none exist, so a later
        // list only affects the next start.
        resetStateView();
        try {
            Gson gson = new Gson();
            String value = gson.toJson(list);
            AppReadFiled.getInstance().saveString(getContext(), "homechannel", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(fragments.size()==0) {
            populateChannels(list);
        }
    }

    @Override
    public void onPushRegistered() {
        LogUtils.log("推送注册ID成功");
        long time = System.currentTimeMillis();
        SharedPreUtils.getInstance().putLong("registerId", time);
    }

    @Override
    public void complete() {
        super.complete();
        // Runs at the end of a request, after success or failure, and tells subscribers through
        // HomeCompleteEvent.
        hideLoading();
        loadtxtView.setVisibility(View.GONE);
        EventBus.getDefault().post(new HomeCompleteEvent());
    }

    @Override
    public void showError(String error) {
        super.showError(error);
        hideLoading();
        loadtxtView.setVisibility(View.GONE);
        // The full-screen error view is used only when no pages exist; otherwise the pages already
        // shown stay visible.
        if(fragments.size()==0) {
            NetWorkErrorView netWorkErrorView = new NetWorkErrorView(getContext());
            showErrorView(netWorkErrorView);
            // Retrying shows the loading view and requests the channels again.
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoadingView();
                    getPresenter().requestChannels();
                }
            });
        }
    }

    private void populateChannels(ArrayList<HomeChannelBean> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Each channel adds a title and a page built from its position and name, so
                // fragments and titles stay the same length and in the same order.
                titles.add(list.get(i).getVal());
                if(i>=0&&i<=2) {
                    fragments.add(SpeedHomeFragmentV2.newInstance(i, list.get(i).getVal()));
                }else {
                    fragments.add(SpeedHomeFragmentV2.newInstance(i, list.get(i).getVal()));
                }
            }
        }
        pagerAdapter.notifyDataSetChanged();
        mTabLayout_1.setViewPager(viewPager);
        // The limit equals the page count, so every page stays alive: with 5 channels no page is
        // ever destroyed while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        preTtemIndex = QqjInitInfoHelper.getInstance().getPreference(getContext());
        // The stored index decides which page opens first, and its tab is enlarged to match.
        viewPager.setCurrentItem(preTtemIndex);
        highlightTab(viewPager.getCurrentItem());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_search_iv:
                // Opens the search page through RouteHelper and logs the tap.
                RouteHelper.jumpWeb(getContext(), 1);
                AppEventHttpUtils.event(18, "");
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainEvent(PushEvent pushEvent) {
        // Each push type selects page 1 or page 2, but only when at least three pages exist, so
        // index 2 is valid. A null type would throw here.
        if (pushEvent.getType().equals("homechanneltype1")) {
            if(fragments.size()>2) {
                viewPager.setCurrentItem(1);
            }
        } else if (pushEvent.getType().equals("homechanneltype2")) {
            if(fragments.size()>2) {
                viewPager.setCurrentItem(2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainEvent(HomeEvent event) {
        // Any non-null HomeEvent hides the loading indicator and text.
        if (event != null) {
            hideLoading();
            loadtxtView.setVisibility(View.GONE);
        }
    }

    private void highlightTab(int postion){
        // Every tab title is set to 17sp and then the selected one to 21sp; a position past the
        // last page leaves all tabs at 17sp.
        for(int i=0; i<fragments.size(); i++){
            mTabLayout_1.getTitleView(i).setTextSize(17f);
        }
        if (postion < fragments.size()) {
            mTabLayout_1.getTitleView(postion).setTextSize(21f);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }
}
