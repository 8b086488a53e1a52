/*
 * Holds at most one presenter per proxy and tracks whether it is bound to a view. getPresenter
 * creates it lazily from the factory and passes it any restored state, and onSaveInstanceState
 * nests the presenter's state under one key. onRestoreInstanceState must run before the first
 * getPresenter for that state to reach the presenter.
 */
package com.renlemex.base.factory;

import android.content.Context;
import android.os.Bundle;

import com.renlemex.base.mvp.BaseContract;

/**
 * 代理页面与 Presenter 的生命周期：首次取用时由工厂创建 Presenter，onResume 绑定 View，
 * onDestroyView 解绑，onDestroy 销毁。重复调用不会重复绑定或解绑。
 */
public class BaseMvpProxy<V extends BaseContract.BaseView, P extends BaseContract.BasePresenter<V>> implements PresenterProxyInterface<V, P> {
    private static final String PRESENTER_KEY = "presenter_key";

    private PresenterMvpFactory<V, P> mFactory;
    private P mPresenter;
    private Bundle mBundle;
    /**
     * True between attachView and detachView, which stops repeated onResume calls from attaching
     * twice.
     */
    private boolean mIsAttachedView;

    /**
     * @param presenterClass Presenter 类型（null 表示页面没有 Presenter）
     * @param context        宿主页面的 Activity
     * @param view           页面本身，在 onResume(view) 时绑定
     */
    public BaseMvpProxy(final Class<P> presenterClass, Context context, BaseContract.BaseView view) {
        // With no presenter class the factory stays null, so getPresenter returns null and the
        // lifecycle calls do nothing until a factory is set.
        if (presenterClass != null) {
            mFactory = new PresenterMvpFactory<V, P>() {
                @Override
                public P createMvpPresenter() {
                    try {
                        return presenterClass.getDeclaredConstructor().newInstance();
                    } catch (Exception e) {
                        // Reflection needs an accessible no-argument constructor; any failure
                        // becomes a RuntimeException that names the class.
                        throw new RuntimeException("Presenter create failed: " + presenterClass.getName(), e);
                    }
                }
            };
        }
    }

    @Override
    public void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory) {
        // The factory can be swapped only before a presenter exists; after that the call throws.
        if (mPresenter != null) {
            throw new IllegalArgumentException("setPresenterFactory() must be called before getPresenter()");
        }
        mFactory = presenterFactory;
    }

    @Override
    public PresenterMvpFactory<V, P> getPresenterFactory() {
        return mFactory;
    }

    @Override
    public P getPresenter() {
        if (mFactory != null && mPresenter == null) {
            mPresenter = mFactory.createMvpPresenter();
            // The presenter receives only its nested bundle, or null when nothing was restored.
            mPresenter.onCreatePresenter(mBundle == null ? null : mBundle.getBundle(PRESENTER_KEY));
        }
        return mPresenter;
    }

    public void onResume(V view) {
        getPresenter();
        if (mPresenter != null && !mIsAttachedView) {
            mPresenter.attachView(view);
            mIsAttachedView = true;
        }
    }

    public void onDestroyView() {
        if (mPresenter != null && mIsAttachedView) {
            mPresenter.detachView();
            mIsAttachedView = false;
        }
    }

    public void onDestroy() {
        if (mPresenter != null) {
            // Detaches first if still bound, then drops the presenter so that a later getPresenter
            // creates a new one.
            onDestroyView();
            mPresenter = null;
        }
    }

    public Bundle onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // Creates the presenter if needed, so a page with a presenter class always saves a
        // presenter bundle.
        getPresenter();
        if (mPresenter != null) {
            Bundle presenterBundle = new Bundle();
            mPresenter.onSaveInstanceState(presenterBundle);
            bundle.putBundle(PRESENTER_KEY, presenterBundle);
        }
        return bundle;
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        mBundle = savedInstanceState;
    }
}
