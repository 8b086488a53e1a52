/*
 * Serves as the abstract base for MVP fragments. It wraps each subclass layout inside a shared
 * frame, and that frame later takes empty, network-error and loading overlays. The root view is
 * inflated once and cached, so the fragment reuses it when its view is recreated. Startup runs in
 * a fixed order: onAttach stores the activity and context, onCreateView builds or detaches the
 * root, and onViewCreated calls onViewCreate, binds ButterKnife, then calls init. Visibility
 * tracking for ViewPager pages is split between setUserVisibleHint and onViewCreated. Together
 * they fire onFragmentFirstVisible once per lifetime and report every change to
 * onFragmentVisibleChange.
 */
package com.renlemex.common.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renlemex.base.fragment.BaseMvpFragment;
import com.renlemex.base.mvp.BaseContract;
import com.renlemex.common.R;
import com.renlemex.common.utils.DialogHelper;
import com.renlemex.common.widget.LoadingView;

import lib.qqj.common.util.DisplayHelper;

public abstract class BaseAppFragment<V extends BaseContract.BaseView, P extends BaseContract.BasePresenter<V>> extends BaseMvpFragment<V, P> {
    public LayoutInflater inflater;
    public View mRootView;
    public FrameLayout contentLayout;
    public Unbinder unbinder;
    public Activity mActivity;
    public LoadingView loadingView;
    /**
     * isFirstEnter lets onFragmentFirstVisible run only once until resetVariavle runs in
     * onDestroy. isFragmentVisible keeps the last reported visibility.
     */
    public boolean isFirstEnter = true;
    public boolean isReuseView = true;
    public boolean isFragmentVisible;
    public View emptyView;
    public View netWorkErrorView;
    /**
     * These flags record whether each overlay is currently in contentLayout, so that repeated add
     * calls are ignored.
     */
    public boolean isAddNetView = false;
    public boolean isEmptyView = false;

    private void resetVariavle() {
        isFirstEnter = true;
        isReuseView = true;
        isFragmentVisible = false;
    }



    public abstract void init();


    /**
     * While an empty view is already shown, a second call keeps the first view and drops the new
     * one. contentLayout exists only after onCreateView.
     */
    public void addEmptyView(View emptyView) {
        if (!isEmptyView) {
            this.emptyView = emptyView;
            isEmptyView = true;
            contentLayout.addView(emptyView);
        }

    }

    /**
     * 获取界面上的view
     */

    public <T extends View> T findViewById(int id) {
        // The search covers the cached root, which holds both the base frame and the subclass
        // layout. The result is null before onCreateView. The cast is unchecked, so a wrong type
        // fails at the caller's assignment.
        if (mRootView == null) {
            return null;
        } else {
            return (T) mRootView.findViewById(id);
        }

    }

    /***
     * 添加网络错误试图
     */
    public void addNetErrorView(View netWorkErrorView) {
        if (!isAddNetView) {
            isAddNetView = true;
            this.netWorkErrorView = netWorkErrorView;
            contentLayout.addView(netWorkErrorView);
        }
    }

    /**
     * Works the same as the one-argument form, and also sets the listener on the error view, for
     * example to react to a tap.
     */
    public void addNetErrorView(View netWorkErrorView, View.OnClickListener listener) {
        if (!isAddNetView) {
            isAddNetView = true;
            this.netWorkErrorView = netWorkErrorView;
            contentLayout.addView(netWorkErrorView);
            netWorkErrorView.setOnClickListener(listener);
        }
    }

    /**
     * 去掉预设控件
     */
    public void dimissEmptyView() {
        // The flag is cleared only when a view was actually stored and removed.
        if (isEmptyView) {
            if (emptyView != null) {
                contentLayout.removeView(emptyView);
                isEmptyView = false;
            }
        }
    }

    /***
     * 去掉网络错误试图
     */

    public void dimissNetErrorView() {
        // The flag is reset whenever an error view has been stored, so a later add call is
        // accepted again.
        if (netWorkErrorView != null) {
            isAddNetView = false;
            contentLayout.removeView(netWorkErrorView);
        }
    }


    @LayoutRes
    public abstract int getLayoutId();

    @Override
    public void onSaveInstance(Bundle instance) {

    }


    /***
     * 在onViewCreated中、init()之前调用
     */
    public void onViewCreate(Bundle savedInstanceState) {

    }


    /***
     * 完成中回调
     */
    @Override
    public void complete() {

    }

    /***
     *  代理登录完成的回调
     */
    @Override
    public void passPortCallBack() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled, and both request codes behave identically. A true "status"
        // extra triggers passPortCallBack. Null data, or a missing or false extra, triggers
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 4369:
                    if (data == null) {
                        return;
                    }
                    boolean state = data.getBooleanExtra("status", false);
                    if (state) {
                        passPortCallBack();
                    }

                    break;
                case 8738:

                    if (data == null) {
                        return;
                    }
                    boolean stats = data.getBooleanExtra("status", false);
                    if (stats) {
                        passPortCallBack();
                    }
                    break;
            }
        }
    }

    @Override
    public void showError(String errorMsg) {

    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // mProxy is inherited, and lifecycle events are forwarded to it only when it exists.
        if (mProxy != null) {
            mProxy.onDestroy();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }

        // Resets the visibility flags so a reused instance fires its first-visible callback again.
        // The cached mRootView is not cleared.
        resetVariavle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mProxy != null) {
            mProxy.onDestroyView();
        }
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    @Override
    public Context getApplicationContext() {
        // Prefers the application context of mContext, falls back to the activity's, and returns
        // null when neither is available.
        return mContext == null ? (getActivity() == null ? null : getActivity().getApplicationContext()) : mContext.getApplicationContext();
    }

    @Override
    public P getPresenter() {
        if (mProxy == null) {
            return null;
        }
        return mProxy.getPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreate(savedInstanceState);
        // The binding targets mRootView, which includes the wrapper frame, so ids from the
        // subclass layout resolve through it.
        unbinder = ButterKnife.bind(this, mRootView);
        init();
        //普通Fragment与viewpager联合使用时，对viewpager的第一页进行处理
        if (getUserVisibleHint()) {
            // setUserVisibleHint ignores calls made before the root view exists. A page that is
            // already visible when its view is created gets its first-visible and visible
            // callbacks here instead, after binding and init.
            if (isFirstEnter) {
                onFragmentFirstVisible();
                isFirstEnter = false;
            }
            onFragmentVisibleChange(true);
            isFragmentVisible = true;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the view is recreated, the cached root is detached from its old parent. Android
        // throws IllegalStateException if a view that already has a parent is added to another
        // one. getLayoutId and the inflation run only the first time.
        if (mRootView != null) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null) {
                parent.removeView(mRootView);
            }
        } else {
            mRootView = inflater.inflate(R.layout.fragment_base_layout, container, false);
            contentLayout = mRootView.findViewById(R.id.base_fragment_content_layout);
            // The subclass layout is inflated against contentLayout for its layout params, then
            // added as the first child. Overlays added later draw above it inside the FrameLayout.
            View rootView = LayoutInflater.from(getContext()).inflate(getLayoutId(), contentLayout, false);
            contentLayout.addView(rootView);
            mActivity = getActivity();
            mContext = mActivity;
            this.inflater = inflater;
        }
        return mRootView;
    }

    /**
     * Pages on this class start from init(), which calls their own initView.
     */
    @Override
    public void initPage() {
    }

    public void onFragmentFirstVisible() {

    }

    public void onFragmentVisibleChange(boolean isVisible) {

    }

    /**
     * 当前Fragment是否处于可见状态标志，防止因ViewPager的缓存机制而导致回调函数的触发
     */
    public boolean isFragmentVisible() {
        return isFragmentVisible;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Hints that arrive before the view exists are ignored, and onViewCreated handles that
        // page instead.
        if (mRootView == null) {
            return;
        }
        // Example sequence: the first show fires first-visible and then change(true). Swiping away
        // fires change(false) once. A repeated false hint while hidden fires nothing.
        if (isFirstEnter && isVisibleToUser) {
            onFragmentFirstVisible();
            isFirstEnter = false;
        }

        if (isVisibleToUser) {
            isFragmentVisible = true;
            onFragmentVisibleChange(isFragmentVisible);
            return;
        }

        if (isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(isFragmentVisible);
        }

    }

    /***
     * 适合全屏显示的控件开启沉浸式状态栏
     */
    public void setBarHeight() {
        // Needs mRootView, so it must be called after onCreateView. For example, a 72 px bar plus
        // 8 dp (24 px at density 3) gives 96 px of top padding.
        int statusBarHeight = DisplayHelper.getBarHeight(getActivity());
        mRootView.setPadding(0, statusBarHeight + DisplayHelper.dpToPx(getContext(), 8), 0, 0);
    }

    public void showDialog(String msg) {
        DialogHelper.getInstance().show(getActivity(), msg);
    }

    public void dimmssDialog() {
        DialogHelper.getInstance().dismiss();
    }

    @Override
    public void onAttach(Context context) {
        // The context is cast to Activity and stored before super.onAttach runs.
        mActivity = (Activity) context;
        mContext = context;

        super.onAttach(context);
    }

    public void visiableLoad() {

        try {
            // The loading view is created once, added above the content, and reused afterwards.
            if ((contentLayout != null) && (loadingView == null)) {
                loadingView = new LoadingView(getContext());
                contentLayout.addView(loadingView);
            }
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goneLoad() {
        try {
            // Stopping and hiding keeps the loading view attached, so the next visiableLoad reuses
            // it rather than adding another.
            if (loadingView != null) {
                loadingView.stop();
                loadingView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
