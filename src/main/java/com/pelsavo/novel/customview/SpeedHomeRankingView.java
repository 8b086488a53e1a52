/*
 * Builds the home-screen ranking block: a tab strip over a ViewPager2 of SpeedRankFragment pages,
 * plus an avatar button, a search button and a mode-switch button. The constructor inflates the
 * layout and wires the pager, tabs and clicks; pages appear only once setData supplies the
 * categories, each becoming one fragment and one tab title. Page changes go two ways, moving the
 * tab highlight and posting a PageSelectedEvent on EventBus. Other clicks also post events or open
 * routes. onLoaded sizes the pager once to fit two rows of covers.
 */
package com.pelsavo.novel.customview;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.renlemex.base.image.ImageManager;
import com.renlemex.common.RouteHelper;
import com.renlemex.common.UserInfoHelper;
import com.renlemex.common.bean.UserInfoBean;
import com.pelsavo.novel.MainActivity;
import com.pelsavo.novel.R;
import com.pelsavo.novel.bean.home.HomeClassTypeBean;
import com.pelsavo.novel.customview.tab.HomeSlidTabLayout;
import com.pelsavo.novel.ui.home.SpeedRankFragment;
import com.pelsavo.novel.utils.other.UIUtils;
import com.pelsavo.novel.utils.user.AppEventHttpUtils;

import lib.common.base.event.OpenMineEvent;
import lib.common.base.util.ImageLoadHelper;
import lib.novel.app.adapter.home.HomePagerAdapter;
import lib.novel.app.event.ChangeSpeedEvent;
import lib.novel.app.event.home.PageSelectedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * The host fragment passed in owns the pager adapter, so the pages are child pages of that
 * fragment.
 */
public class SpeedHomeRankingView extends LinearLayout {
    public ViewPager2 vp;
    public HomeSlidTabLayout mTabLayout_1;
    public Context context;
    public HomePagerAdapter myPagerAdapter;
    /**
     * Filled only by setData and handed to the adapter in init; titles holds the tab title at the
     * same index.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();

    public ArrayList<HomeClassTypeBean> list = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();
    public ImageView icon;
    public Fragment homeHotFragment;

    public SpeedHomeRankingView(Context context, Fragment HomeHotFragment) {
        super(context);
        this.context = context;
        this.homeHotFragment = HomeHotFragment;
        init();
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.speed_home_rank_layout, this);
        vp = findViewById(R.id.vp_home_new_rank_speed);
        // Replaces the layout's id, so the pager can no longer be found by
        // R.id.vp_home_new_rank_speed.
        vp.setId(R.id.home_rank_vp);
        mTabLayout_1 = findViewById(R.id.tl_home_new_rank_speed);
        myPagerAdapter = new HomePagerAdapter(homeHotFragment, fragments);
        vp.setAdapter(myPagerAdapter);
        vp.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Keeps the tab strip in step when the user swipes rather than taps a tab.
                mTabLayout_1.selected(position);
                EventBus.getDefault().post(new PageSelectedEvent(position));

            }
        });

        icon = findViewById(R.id.iv_icon_home_rank_speed);
        icon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new OpenMineEvent("open_mine"));
            }
        });
        // Runs after icon is assigned, since setIcon draws into it.
        setIcon();
        View view = findViewById(R.id.home_search_iv2_speed);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                RouteHelper.jumpWeb(getContext(), 1);
                AppEventHttpUtils.event(18, "");
            }
        });
        View change = findViewById(R.id.tv_change_speed);
        change.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new ChangeSpeedEvent(0));
            }
        });

    }

    /**
     * Returns true when there are no pages yet, or when any page is null, detached or not added,
     * so the page set cannot be relied on.
     */
    public boolean isFragmentsDetachedOrDestroyed() {
        if (fragments == null || fragments.size() <= 0) {
            return true;
        }
        for (Fragment fragment : fragments) {
            if (fragment == null || fragment.isDetached() || !fragment.isAdded()) {
                return true;
            }
        }
        return false;
    }

    public boolean isSetHeight = false;

    public void onLoaded(int height) {
        // The flag is set before the height is worked out, so only the first call has any effect,
        // even if that layout does not take.
        if (isSetHeight) {
            //防止高度设置失败后一直设置
            return;
        }
        isSetHeight = true;
        //高度为两行书籍封面（宽高比99:132）加上文字与间距
        int paddLr = MainActivity.density;
        int bookWidth = UIUtils.getInstance(context).displayMetricsWidth - paddLr * 16 * 4;
        int itemWidth = (int) (bookWidth / 3f);
        int bookHeight = (int) ((itemWidth / 99.0) * 132.0);
        int visibilityHeight = UIUtils.getDp_16() + UIUtils.getSp_14() * 4 + UIUtils.getDp_12() * 8 + bookHeight * 2;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, visibilityHeight);
        vp.setLayoutParams(lp);
    }

    public void setData(ArrayList<HomeClassTypeBean> allList) {

        // Empty input is ignored, and once pages exist any later call is ignored too, so only the
        // first non-empty list builds the tabs.
        if (allList.size() == 0)
            return;
        if (fragments.size() > 0)
            return;
        list.clear();
        list.addAll(allList);
        for (int i = 0; i < list.size(); i++) {
            fragments.add(SpeedRankFragment.newInstance(list.get(i).getUrl(), i, 0));
            titles.add(list.get(i).getTitle());
        }
        // Keeps up to three pages on each side of the current one alive.
        vp.setOffscreenPageLimit(3);
        mTabLayout_1.setTitles(titles);
        // Titles are set before the pager is attached.
        mTabLayout_1.setViewPager(vp);
        // The fragments list was given to the adapter in init; this tells it the contents changed.
        myPagerAdapter.notifyDataSetChanged();
    }

    /**
     * 设置头像：有头像地址时加载头像，否则按性别显示默认头像
     */
    public void setIcon() {
        UserInfoBean infoBeanBase = UserInfoHelper.getInstance().getInfoBean(getContext());
        String avatar = "";
        if (infoBeanBase != null) {
            avatar = infoBeanBase.getAvatar();
        }
        // TextUtils.isEmpty also covers a null avatar.
        if (!TextUtils.isEmpty(avatar)) {
            ImageManager.loadCircleImage(context, avatar, icon, 0, 0);
        } else {
            // Sex 0 or no user info gives the default picture, 1 the male one, and any other value
            // the female one.
            if (infoBeanBase == null || infoBeanBase.getSex() == 0) {
                ImageLoadHelper.loadImage(context, R.mipmap.qqj_mine_headportrait_default, icon);
            } else if (infoBeanBase.getSex() == 1) {
                icon.setImageResource(R.mipmap.qqj_mine_headportrait_male);
            } else {
                icon.setImageResource(R.mipmap.qqj_mine_headportrait_female);
            }
        }
    }
}
