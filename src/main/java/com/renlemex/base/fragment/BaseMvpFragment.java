/*
 * Keeps a content frame in which state views for loading, errors and empty data are added above
 * the page layout and removed again. A new proxy, and so a new presenter, is made each time the
 * view is created. It is detached in onDestroyView and dropped in onDestroy. Presenter state is
 * saved under PRESENTER_SAVE_KEY and given to the new proxy before it first creates the presenter.
 */
package com.renlemex.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renlemex.base.factory.BaseMvpProxy;
import com.renlemex.base.factory.PresenterMvpFactory;
import com.renlemex.base.factory.PresenterProxyInterface;
import com.renlemex.base.mvp.BaseContract;
import com.renlemex.common.R;
import com.renlemex.common.widget.LoadingView;

import app.framework.mvp.util.PresenterTypeUtils;

/**
 * MVP 基础 Fragment。getLayoutId 的布局放在 fragment_base_layout 的框架里，加载、空数据、错误
 * 视图盖在内容之上。onViewCreated 中创建 Presenter（@CreatePresenter 或泛型参数）并绑定页面，
 * ButterKnife 绑定后调用 initPage（默认调用 initView）。
 */
public abstract class BaseMvpFragment<V extends BaseContract.BaseView, P extends BaseContract.BasePresenter<V>> extends Fragment
        implements PresenterProxyInterface<V, P>, BaseContract.BaseView {
    public final static String PRESENTER_SAVE_KEY = "presenter_save_key";
    /**
     * Null until onViewCreated, so setPresenterFactory and getPresenterFactory must only be called
     * after it.
     */
    public BaseMvpProxy<V, P> mProxy;
    public Context mContext;
    public View rootView;
    /** getLayoutId 的布局所在的框架，状态视图也加在这里 */
    public FrameLayout pageLayout;
    public View errorView;
    public View noDataView;
    public LoadingView loadView;
    public Unbinder viewUnbinder;

    @LayoutRes
    public abstract int getLayoutId();

    public abstract Class getFragmentClass();

    /**
     * 页面初始化，默认调用 initView
     */
    public void initPage() {
        initView();
    }

    public void initView() {
    }

    /**
     * onSaveInstanceState 中调用
     */
    public void onSaveInstance(Bundle instance) {
    }

    /**
     * 代理登录完成的回调
     */
    public void passPortCallBack() {
    }

    @Override
    public void complete() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base layout is inflated without attaching because the fragment manager adds the
        // returned view to container itself. The page layout is inflated into pageLayout with
        // attach set, so it becomes the frame's first child, beneath any state view.
        rootView = inflater.inflate(R.layout.fragment_base_layout, container, false);
        pageLayout = rootView.findViewById(R.id.base_fragment_content_layout);
        inflater.inflate(getLayoutId(), pageLayout, true);
        // Any old state views belonged to the previous view tree; the show methods create or set
        // them again on demand.
        loadView = null;
        errorView = null;
        noDataView = null;
        return rootView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null presenter class from PresenterTypeUtils leaves the page without a presenter.
        mProxy = new BaseMvpProxy<>(PresenterTypeUtils.getPresenterType(getClass()), getActivity(), this);
        // Saved presenter state must reach the proxy before onResume, because onResume is what
        // first creates the presenter.
        if (savedInstanceState != null) {
            mProxy.onRestoreInstanceState(savedInstanceState.getBundle(PRESENTER_SAVE_KEY));
        }
        // The unchecked cast assumes the subclass implements V.
        mProxy.onResume((V) this);
        // Binding happens after the presenter is attached, so initPage can use both the bound
        // views and getPresenter.
        viewUnbinder = ButterKnife.bind(this, view);
        initPage();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // mProxy is null before the first view exists, and then no presenter state is saved;
        // onSaveInstance runs either way.
        if (mProxy != null) {
            outState.putBundle(PRESENTER_SAVE_KEY, mProxy.onSaveInstanceState());
        }
        onSaveInstance(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the presenter from the dying view but keeps it in the proxy until onDestroy;
        // unbinding afterwards clears the bound view fields.
        if (mProxy != null) {
            mProxy.onDestroyView();
        }
        if (viewUnbinder != null) {
            viewUnbinder.unbind();
            viewUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProxy != null) {
            mProxy.onDestroy();
        }
    }

    public Context getApplicationContext() {
        // Null before onAttach.
        return mContext == null ? null : mContext.getApplicationContext();
    }

    @Override
    public P getPresenter() {
        return mProxy == null ? null : mProxy.getPresenter();
    }

    @Override
    public void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory) {
        mProxy.setPresenterFactory(presenterFactory);
    }

    @Override
    public PresenterMvpFactory<V, P> getPresenterFactory() {
        return mProxy.getPresenterFactory();
    }

    /**
     * Searches only this fragment's root view and returns null before onCreateView. The cast is
     * unchecked, so a wrong type fails at the caller.
     */
    public <T extends View> T findViewById(int id) {
        return rootView == null ? null : (T) rootView.findViewById(id);
    }

    /**
     * 显示加载中（第一次调用时创建加载视图）
     */
    public void showLoading() {
        // Ignored before onCreateView, since there is no frame to add to.
        if (pageLayout == null) {
            return;
        }
        // Created once and reused; bringToFront lifts it above any error or empty view added
        // later.
        if (loadView == null) {
            loadView = new LoadingView(getContext());
            pageLayout.addView(loadView);
        }
        loadView.bringToFront();
        loadView.setVisibility(View.VISIBLE);
        loadView.start();
    }

    public void hideLoading() {
        // Hiding keeps the view in the frame for reuse.
        if (loadView != null) {
            loadView.stop();
            loadView.setVisibility(View.GONE);
        }
    }

    /**
     * 结束加载状态，同 hideLoading
     */
    public void finishLoading() {
        hideLoading();
    }

    /**
     * 去掉错误和空数据视图后显示加载中
     */
    public void showLoadingView() {
        // Error and empty views are removed first, so loading is the only state shown.
        resetStateView();
        showLoading();
    }

    public void showErrorView(View view) {
        showErrorView(view, null);
    }

    /**
     * 显示错误视图（替换之前的错误视图），listener 不为空时点击错误视图回调
     */
    public void showErrorView(View view, View.OnClickListener listener) {
        // Removes any previous error view so the frame holds at most one. Unlike showLoading, this
        // needs pageLayout and so must run after onCreateView.
        hideErrorView();
        errorView = view;
        // A null listener keeps whatever click listener the view already has.
        if (listener != null) {
            errorView.setOnClickListener(listener);
        }
        // Added last, so it draws above the content and above a loading view until showLoading
        // brings that view forward again.
        pageLayout.addView(errorView);
    }

    public void hideErrorView() {
        if (errorView != null) {
            pageLayout.removeView(errorView);
            errorView = null;
        }
    }

    /**
     * 显示空数据视图（替换之前的空数据视图）
     */
    public void showEmptyView(View view) {
        hideEmptyView();
        noDataView = view;
        pageLayout.addView(noDataView);
    }

    public void hideEmptyView() {
        if (noDataView != null) {
            pageLayout.removeView(noDataView);
            noDataView = null;
        }
    }

    /**
     * 去掉错误和空数据视图
     */
    public void resetStateView() {
        hideErrorView();
        hideEmptyView();
    }

    /**
     * 只显示内容：去掉错误、空数据和加载中
     */
    public void showContentView() {
        // All three state views end up removed or hidden, leaving only the page layout visible.
        resetStateView();
        hideLoading();
    }
}
