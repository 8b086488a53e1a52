/*
 * Builds the "mine" profile screen: a top grid and a button list built from the passed
 * QqjMineDataBean, a header showing login state, VIP and price views, a coupon countdown and a
 * banner ad. init registers with EventBus, binds views and pads the header, then runs InitRunnable
 * after an 800 ms delay. Every onResume calls updateUserInfo, which redraws the header from the
 * cached UserInfoBean and asks the presenter for sign, VIP and notice data. The presenter's
 * results come back through the UserContract.View callbacks, which edit rows in buttonList, post
 * BaseEvents or start the countdown. A single Timer and TimerTask pair drives the countdown;
 * logoutCoupon stops it and onDestroy calls logoutCoupon.
 */
package com.renlemex.mine.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renlemex.ad.QqjAdConf;
import com.renlemex.ad.QqjAdSdk;
import com.renlemex.base.factory.CreatePresenter;
import com.renlemex.base.image.ImageManager;
import com.renlemex.common.QqjApiHelper;
import com.renlemex.common.QqjInitInfoHelper;
import com.renlemex.common.RouteHelper;
import com.renlemex.common.UserInfoHelper;
import com.renlemex.common.app.BaseAppFragment;
import com.renlemex.common.bean.QqjMineDataBean;
import com.renlemex.common.bean.UserInfoBean;
import com.renlemex.common.utils.AppReadFiled;
import com.renlemex.mine.R;
import com.renlemex.mine.adapter.QqjMineButtonItemAdapter;
import com.renlemex.mine.adapter.QqjMineTopAdapter;
import com.renlemex.mine.api.QqjCheckCouponApi;
import com.renlemex.mine.api.QqjGiveCouponApi;
import com.renlemex.mine.api.QqjNoticeInfoApi;
import com.renlemex.mine.api.QqjSignInfoApi;
import com.renlemex.mine.api.QqjVipInfoApi;
import com.renlemex.mine.precenter.UserPrecenter;
import com.renlemex.mine.ui.activity.QqjMineSetActivity;
import com.renlemex.mine.view.UserContract;
import com.renlemex.mine.widget.QqjMinePriceView;
import com.renlemex.mine.widget.QqjMineVipView;

import lib.qqj.common.util.DisplayHelper;
import app.lib.common.event.BaseEvent;
import app.lib.common.utils.ActivityUtils;
import app.lib.common.utils.AdUtils;
import lib.qqj.mine.bean.ButtonItemBean;
import app.lib.mine.dialog.RedEnvelopesDialog;
import app.lib.mine.ui.fragment.BannerAdListener;
import app.lib.mine.ui.fragment.ButtonItemClickListener;
import app.lib.mine.ui.fragment.InitRunnable;
import app.lib.mine.ui.fragment.RefreshVipTimeTask;
import app.lib.mine.ui.fragment.TopItemClickListener;
import app.lib.mine.ui.fragment.UserInfoCallback;
import com.pelsavo.novel.utils.time.SubstepDelayedLoad;
import app.lib.mine.utils.MineConfigHelper;
import app.lib.mine.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * UserPrecenter is attached through the annotation. The fragment serves as that presenter's view
 * and as the click listener for the header views.
 */
@CreatePresenter(UserPrecenter.class)
@Route(path = "/mine/fragment")
public class MineFragment extends BaseAppFragment<UserContract.View, UserPrecenter> implements UserContract.View, View.OnClickListener {

    /**
     * Supplies the names and icon ids of both lists. It is set from the "bean" argument by ARouter
     * injection and set again at the start of init.
     */
    @Autowired(name = "bean")
    public QqjMineDataBean qqjMineDataBean;

    public RecyclerView mSetRecycleView, gameRecyclerView;
    /**
     * Rows of the vertical list. The code finds rows by name through getIndex, so the row names
     * drive the red point and message updates.
     */
    public ArrayList<ButtonItemBean> buttonList = new ArrayList<>();
    /**
     * Entries of the top grid. The grid's span count equals this list's size, so all entries sit
     * in one row.
     */
    public ArrayList<ButtonItemBean> topList = new ArrayList<>();
    public QqjMineButtonItemAdapter adapter;
    public QqjMinePriceView qqjMinePriceView;
    public QqjMineVipView qqjMineVipView;
    public ImageView iv, ivType;
    public TextView tvName, tvLogin;
    /**
     * Kept as a field so the span count can shrink when the welfare entry is removed.
     */
    public GridLayoutManager gridLayoutManager;
    public QqjMineTopAdapter appAdapter;
    public LinearLayout topLay, loginLay;
    public FrameLayout adLay;
    /**
     * Becomes true once a banner has been requested, so loadBanner does not request again. Only a
     * call made while ads are disabled resets it.
     */
    public boolean isLoadAd = false;
    public SubstepDelayedLoad delayedLoad = new SubstepDelayedLoad();

    @Override
    public int getLayoutId() {
        return R.layout.qqj_mine_fragment_layout;
    }

    @Override
    public void init() {
        // Reading the argument directly sets the field even when no ARouter injection took place.
        qqjMineDataBean = getArguments().getParcelable("bean");
        //注册
        EventBus.getDefault().register(this);

        initView();

        // The top padding is the bar height from DisplayHelper plus 8 dp. For example, a 72 px bar
        // on a density-3 screen gives 72 + 24 = 96 px.
        topLay.setPadding(0, DisplayHelper.getBarHeight((Activity) mContext) + DisplayHelper.dpToPx(mContext, 8), 0, 0);
        delayedLoad.delayed(800)
                .run(new InitRunnable(this))
                .start();
    }

    /**
     * Binds every view field. This must run before initData and updateUserInfo, which use these
     * fields.
     */
    public void initView() {
        mSetRecycleView = findViewById(R.id.qqj_mine_lv_button);
        gameRecyclerView = findViewById(R.id.qqj_mine_lv_top);
        qqjMinePriceView = findViewById(R.id.qqj_mine_view_price);
        qqjMineVipView = findViewById(R.id.qqj_mine_view_vip);

        iv = findViewById(R.id.iv_mine);
        ivType = findViewById(R.id.tv_type_mine);
        tvName = findViewById(R.id.qqj_mine_tv_name);
        tvLogin = findViewById(R.id.qqj_mine_tv_login);
        topLay = findViewById(R.id.top_v_mine);
        adLay = findViewById(R.id.qqj_mine_ad_lay);
        loginLay = findViewById(R.id.qqj_mine_lay_info);

    }

    @Override
    public void showError(String message) {
        super.showError(message);
    }

    /**
     * Applies the payment and welfare switches, then builds both lists from the bean and attaches
     * adapters and click listeners. It returns at once when the fragment has no activity. It also
     * returns after the switches when the bean or either name array is null, which leaves the
     * adapters and listeners unset.
     */
    public final void initData() {
        if (getActivity() == null) {
            return;
        }

        StatusBarUtils.setStatusBarMode(getActivity(), false);

        //判断是否开启了vip和福利
        if (QqjInitInfoHelper.isOpenPayment(getContext())) {
            qqjMineVipView.setVisibility(View.VISIBLE);
        } else {
            qqjMineVipView.setVisibility(View.GONE);
        }

        // With welfare off, the price view is hidden and the "我的福利" entry is dropped from topList.
        // The span count and the adapter are only updated when they already exist.
        if (!QqjInitInfoHelper.isOpenWelfare(getContext())) {
            if (qqjMinePriceView != null) {
                qqjMinePriceView.setVisibility(View.GONE);
            }
            //删除福利项
            for (int i = 0; i < topList.size(); i++) {
                if (topList.get(i).getName().equals("我的福利")) {
                    topList.remove(i);
                    break;
                }
            }
            if (gridLayoutManager != null) {
                gridLayoutManager.setSpanCount(topList.size());
            }
            if (appAdapter != null) {
                appAdapter.notifyDataSetChanged();
            }

        } else {
            if (qqjMinePriceView != null) {
                qqjMinePriceView.setVisibility(View.VISIBLE);
            }
        }


        if (qqjMineDataBean == null || qqjMineDataBean.appNames == null || qqjMineDataBean.itemNames == null) {
            return;
        }
        //初始化top item
        for (int i = 0; i < qqjMineDataBean.appNames.length; i++) {
            ButtonItemBean bean = new ButtonItemBean();
            bean.setIconResId(qqjMineDataBean.aapResIds[i]);
            bean.setName(qqjMineDataBean.appNames[i]);
            // An entry is kept unless it is "我的福利" with welfare off, or "应用中心" while
            // isShowMineGame returns false.
            if (QqjInitInfoHelper.isOpenWelfare(getContext()) || !bean.getName().equals("我的福利")) {
                if (isShowMineGame() || !bean.getName().equals("应用中心")) {
                    topList.add(bean);
                }
            }
        }
        //初始化按钮
        for (int i = 0; i < qqjMineDataBean.itemNames.length; i++) {

            ButtonItemBean buttonItemBean = new ButtonItemBean();
            buttonItemBean.setIconResId(qqjMineDataBean.itemResIds[i]);
            buttonItemBean.setName(qqjMineDataBean.itemNames[i]);
            // The "消息" row gets its red point from the stored "is_has_message" flag. The "偏好设置"
            // row gets a line height of 8.
            if (buttonItemBean.getName().equals("消息")) {
                //是否有未读消息
                if (AppReadFiled.getInstance().getBoolean(getApplicationContext(), "is_has_message")) {
                    buttonItemBean.setRedPoint(1);
                } else {
                    buttonItemBean.setRedPoint(0);
                }
            } else if (buttonItemBean.getName().equals("偏好设置")) {
                buttonItemBean.setLineHeight(8);
            }

            buttonList.add(buttonItemBean);
        }


        adapter = new QqjMineButtonItemAdapter(getActivity(), buttonList);
        appAdapter = new QqjMineTopAdapter(getActivity(), topList);


        if (mSetRecycleView != null) {
            mSetRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
            mSetRecycleView.setAdapter(adapter);
        }

        if (gameRecyclerView != null) {

            // One column per top entry. For example, 4 entries give a 4-column grid in a single
            // row.
            gridLayoutManager = new GridLayoutManager(getActivity(), topList.size());

            gameRecyclerView.setLayoutManager(gridLayoutManager);
            gameRecyclerView.setAdapter(appAdapter);
        }


        // onClick tells these four views apart by id.
        qqjMinePriceView.setOnClickListener(this);
        qqjMineVipView.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        loginLay.setOnClickListener(this);

        if (MineConfigHelper.isScrollHome(getContext())) {
            // The last check time is stored under the uid followed by "postchectcoun". The check
            // runs when that value is -1 or at least 86,400,000 ms (24 h) have passed. A check
            // made 10 hours ago is skipped.
            long lastCheckTime = AppReadFiled.getInstance().getLong(getContext(), getUid() + "postchectcoun");
            if (lastCheckTime == -1 || System.currentTimeMillis() - lastCheckTime >= 24 * 60 * 60 * 1000) {
                getPresenter().checkCoupon();
            }
        }

        // Each listener receives the fragment so it can act on the fragment's lists and state.
        adapter.setOnItemClickListener(new ButtonItemClickListener(this));
        appAdapter.setOnItemClickListener(new TopItemClickListener(this));
    }

    //判断是否登录，跳转登录页面
    private boolean isLoginAutoJump() {
        // Returns the login state. When the user is logged out it also opens the login route, so
        // callers act only on a true result.
        boolean isLogin = isLogin();
        if (!isLogin) {
            RouteHelper.jumpPage("/qqjlogin/login");
        }
        return isLogin;
    }

    private boolean isLogin() {

        return UserInfoHelper.getInstance().isLogin(getApplicationContext());
    }

    /**
     * The uid is part of the key that stores the coupon check time.
     */
    private String getUid() {
        return UserInfoHelper.getInstance().getUid(getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header and the server data are refreshed every time the fragment resumes, not only
        // after init.
        updateUserInfo();
    }

    /**
     * Redraws the login button, type icon, avatar, name and price view from the cached
     * UserInfoBean, then requests fresh data.
     */
    private void updateUserInfo() {
        setLoginTv();
        UserInfoBean bean = UserInfoHelper.getInstance().getInfoBean(getContext());
        // With no cached bean, only the login button is updated, and no sign, VIP or notice
        // request is sent.
        if (bean == null) {
            return;
        }
        setUserIvType(bean.getType());
        if (isLogin()) {
            String avatar = bean.getAvatar();
            String user_name = bean.getNick_name();

            // A missing avatar view ends the method before the name, the dialog and the presenter
            // requests are handled.
            if (iv == null) {
                return;
            }
            if (!TextUtils.isEmpty(avatar)) {
                ImageManager.load(mContext, avatar, iv, 0, 0);
            } else {
                // When there is no avatar URL, sex 0 shows the default head, 1 shows the male
                // head, and any other value shows the female head.
                if (bean.getSex() == 0) {
                    iv.setImageResource(R.mipmap.qqj_mine_headportrait_default);
                } else if (bean.getSex() == 1) {
                    iv.setImageResource(R.mipmap.qqj_mine_headportrait_male);
                } else {
                    iv.setImageResource(R.mipmap.qqj_mine_headportrait_female);
                }
            }
            tvName.setText(user_name);
            qqjMinePriceView.initData(bean);

            // The cached bean is shown first, then fresh user info is requested through
            // UserInfoCallback.
            QqjApiHelper.getInstance().getUserInfo(mContext, new UserInfoCallback(this));

            // A red envelope dialog still open from checkCouponSuccess is closed once the user is
            // logged in. Any exception from dismiss is printed and ignored.
            try {
                if (null != redEnvelopesDialog) {
                    redEnvelopesDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The presenter issues a coupon when the config allows it, and "giveCoupontag" is then
            // overwritten.
            if (MineConfigHelper.canIssueCoupons(getContext())) {
                getPresenter().giveCoupon();
                AppReadFiled.getInstance().saveString(getContext(), "giveCoupontag", "");
            }

        } else {
            // When logged out, the countdown stops and the VIP time is cleared, and the default
            // head is drawn cropped to a circle.
            logoutCoupon();
            Glide.with(getActivity())
                    .load(R.mipmap.qqj_mine_headportrait_default)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(iv);

            tvName.setText("游客");
            if (bean != null) {
                if (!TextUtils.isEmpty(bean.getNick_name())) {
                    tvName.setText(bean.getNick_name());
                }
                qqjMinePriceView.initData(bean);
            }
        }

        // When logged out, a "去签到" message on the "我的福利" row is cleared. getIndex returns 0 when
        // no row has that name, so in that case the first row is checked instead.
        if (adapter != null && buttonList.size() > 1) {
            if (!isLogin() && "去签到".equals(buttonList.get(getIndex("我的福利")).getMsg())) {
                buttonList.get(getIndex("我的福利")).setMsg("");
                adapter.notifyDataSetChanged();
            }
        }

        // Sign data is requested only when the user is logged in. VIP and notice data are
        // requested in both states.
        if (getPresenter() != null) {
            if (UserInfoHelper.getInstance().isLogin(getContext()))
                getPresenter().getSign();
            getPresenter().getVip();
            getPresenter().getNotice();
        }
    }

    private void setUserIvType(int type) {
        // Type 2 shows the VIP icon and stops the countdown. Any other type shows the ordinary
        // icon and is stored as 1. The adjusted type is saved back to the cached bean. A logged
        // out user gets the tourist icon whatever the type.
        if (isLogin()) {
            UserInfoBean bean = UserInfoHelper.getInstance().getInfoBean(
                    getContext());
            if (bean == null) {
                return;
            }

            if (type == 2) {
                logoutCoupon();
                ivType.setImageResource(R.mipmap.qqj_mine_ic_vip);
                bean.setType(2);
            } else {
                ivType.setImageResource(R.mipmap.qqj_mine_ic_ordinary);
                bean.setType(1);
            }
            UserInfoHelper.getInstance().saveInfoObj(getContext(), bean);
        } else {
            ivType.setImageResource(R.mipmap.qqj_mine_ic_tourist_txt);
        }

    }

    private void setLoginTv() {
        // Logged in users see "编辑资料" in white on the light shape. Logged out users see "点击登录" in
        // color fe7033 on the white shape.
        if (isLogin()) {
            tvLogin.setText("编辑资料  ");
            tvLogin.setBackgroundResource(R.drawable.qqj_mine_c20ffffff_left_shape_50);
            tvLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.qqj_mine_ic_right_write, 0);
            tvLogin.setTextColor(getResources().getColor(R.color.ffffff));
        } else {
            tvLogin.setText("点击登录  ");
            tvLogin.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.qqj_mine_ic_right_yellow, 0);
            tvLogin.setBackgroundResource(R.drawable.qqj_mine_ffffff_left_shape_50);
            tvLogin.setTextColor(getResources().getColor(R.color.fe7033));
        }
    }

    @Override
    public void onClick(View view) {
        // The price view opens web page 8 and the VIP view opens page 5. The login text and the
        // info block open QqjMineSetActivity. Each action first requires login through
        // isLoginAutoJump.
        if (view.getId() == R.id.qqj_mine_view_price) {
            if (isLoginAutoJump()) {
                RouteHelper.jumpWeb(getContext(), 8);
            }

        } else if (view.getId() == R.id.qqj_mine_view_vip) {
            if (isLoginAutoJump()) {
                RouteHelper.jumpWeb(getContext(), 5);
            }
        } else if (view.getId() == R.id.qqj_mine_tv_login
                || view.getId() == R.id.qqj_mine_lay_info) {
            if (isLoginAutoJump()) {
                startActivity(new Intent(getActivity(), QqjMineSetActivity.class));
            }
        }
    }

    private void loadBanner() {
        // When ads for position "21" are disabled, the flag is cleared so that a later call can
        // load the banner once ads are enabled.
        if (!AdUtils.isAdEnabled(
                mContext, "21")) {
            isLoadAd = false;
            return;
        }
        if (isLoadAd) {
            return;
        }
        isLoadAd = true;
        // The banner spans the display width and is one sixth as tall. For example, 1080 px wide
        // gives 1080 × 180.
        int adWidth = (int) DisplayHelper.getInstance(getContext()).displayMetricsWidth;
        int adHeight = adWidth / 6;
        QqjAdSdk.showBannerAd(
                new QqjAdConf.Builder().setPosition("21")
                        .setAdSize(adWidth, adHeight)
                        .setColor(getResources().getColor(R.color.c2b3138), getResources().getColor(R.color.c989fa6), getResources().getColor(R.color.ffffff))
                        .setDataMap(new HashMap<>()).build(),
                getActivity(),
                new BannerAdListener(this)
        );

    }

    @Override
    public Class getFragmentClass() {
        return MineFragment.class;
    }

    @Override
    public void getSignDataSuccess(QqjSignInfoApi.Data data) {
        //领取福利了 小红点消失
        if (data.status == 1) {
            EventBus.getDefault().post(new BaseEvent("mine_is_show_welfare_red", "false"));
        } else {
            //可以领取
            EventBus.getDefault().post(new BaseEvent("mine_is_show_welfare_red", "true"));
        }

        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void getVipDataSuccess(QqjVipInfoApi.Data data) {
        // The status is passed to setUserIvType, where 2 selects the VIP icon, and then the VIP
        // view shows the rest of the data.
        if (data != null) {
            setUserIvType(data.status);
            qqjMineVipView.initData(data);
        }
    }

    @Override
    public void checkCouponSuccess(QqjCheckCouponApi.Data data) {
        // The result is dropped when the activity is finishing, so no dialog is shown on a closing
        // screen.
        if (ActivityUtils.isActivityFinish(getActivity())) {
            return;
        }
        // A new coupon opens the dialog, which is kept in a field so updateUserInfo can dismiss
        // it. Otherwise the countdown starts from the current coupon's expiry, if one exists.
        if (data.hasNewCoupon == 1) {
            redEnvelopesDialog = new RedEnvelopesDialog(getActivity(), R.style.base_dialog);
            redEnvelopesDialog.setData(data);
            redEnvelopesDialog.show();
        } else {
            if (data.myCoupon != null && data.myCoupon.expire != null)
                refreshVipTime(data.myCoupon.expire);
        }
    }

    @Override
    public void giveCouponSuccess(QqjGiveCouponApi.Data data) {
        // The data is sent as JSON in a "mine_give_coupon_dialog" event for another subscriber to
        // show, and the countdown then starts from its expiry.
        if (isShowRedEnvelopes && data != null) {
            if (ActivityUtils.isActivityFinish(getActivity())) {
                return;
            }
            Gson gson = new GsonBuilder().create();
            String json = gson.toJson(data);
            EventBus.getDefault().post(new BaseEvent("mine_give_coupon_dialog", json));

            refreshVipTime(data.expire);
        }
    }


    /**
     * Gates giveCouponSuccess. The "mine_give_coupon_post" event sets it to true before the
     * presenter requests a coupon.
     */
    public boolean isShowRedEnvelopes = true;

    /**
     * mTask and mTimer are non-null while a countdown runs. refreshVipTime starts one only when
     * both are null, and logoutCoupon nulls them.
     */
    public TimerTask mTask;
    public Timer mTimer;
    public RedEnvelopesDialog redEnvelopesDialog;

    //根据过期时间刷新vip时长
    private void refreshVipTime(String expire) {
        // Only one countdown runs at a time. A call made while one is running is ignored, even
        // when its expire value differs.
        if (mTimer != null || mTask != null) {
            return;//使用中
        }
        mTimer = new Timer();
        mTask = new RefreshVipTimeTask(this, expire);
        // The task runs at once and then every 1000 ms on the Timer's own background thread.
        mTimer.schedule(mTask, 0, 1 * 1000);
    }

    @Override
    public void getNoticeSuccess(QqjNoticeInfoApi.Data data) {
        // Any status above 0 marks "消息" with a red point; no data counts as no message. The home
        // tab is told through the same event in both branches.
        if (data != null && data.status > 0) {
            // getIndex falls back to 0, so with no "消息" row the first row's red point changes
            // instead.
            if (!buttonList.isEmpty()) buttonList.get(getIndex("消息")).setRedPoint(1);
            //更新首页标签状态
            EventBus.getDefault().post(new BaseEvent("mine_is_show_mine_red", "true"));
        } else {
            //更新首页标签状态
            EventBus.getDefault().post(new BaseEvent("mine_is_show_mine_red", "false"));
            if (!buttonList.isEmpty()) buttonList.get(getIndex("消息")).setRedPoint(0);

        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Events arrive on the main thread, so the handlers can touch views and the presenter
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQqjBaseEvent(BaseEvent event) {
        if (event != null) {
            if ("mine_give_coupon_post".equals(event.key)) {
                if (isLogin()) {
                    isShowRedEnvelopes = true;
                    getPresenter().giveCoupon();
                }
            } else if ("mine_refresh_ad".equals(event.key)) {
                // An ad refresh event also reloads the notice state.
                loadBanner();
                getPresenter().getNotice();
            } else if ("mine_have_scroll_home".equals(event.key)) {
                getPresenter().checkCoupon();
            }
        }
    }

    /**
     * Searches the rows in order by name. It returns 0 when nothing matches, and callers cannot
     * tell that apart from a match on the first row.
     */
    private int getIndex(String name) {
        for (int i = 0; i < buttonList.size(); i++) {
            if (buttonList.get(i).getName().equals(name)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 页面销毁时停止倒计时并注销事件
        logoutCoupon();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 停止刷新vip时长并清空显示
     */
    public final void logoutCoupon() {
        // Cancelling the timer stops further runs. Nulling both fields lets refreshVipTime start a
        // new countdown later.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mTask = null;
        }
        // The shown time is cleared even when no countdown was running.
        qqjMineVipView.setComTime("");
    }


    private boolean isShowMineGame() {
        // Game switch values 1 and 3 keep the "应用中心" entry. Any other value removes it from
        // topList in initData.
        if (QqjInitInfoHelper.getInstance().getGameSw(mContext) == 1 ||
                QqjInitInfoHelper.getInstance().getGameSw(mContext) == 3) {
            return true;
        } else {
            return false;
        }

    }
}
