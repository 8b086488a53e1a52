/*
 * Presenter access shared by BaseMvpProxy and BaseMvpFragment, which hands each of these calls to
 * its proxy.
 */
package com.renlemex.base.factory;

import com.renlemex.base.mvp.BaseContract;

public interface PresenterProxyInterface<V extends BaseContract.BaseView, P extends BaseContract.BasePresenter<V>> {

    void setPresenterFactory(PresenterMvpFactory<V, P> presenterFactory);

    PresenterMvpFactory<V, P> getPresenterFactory();

    P getPresenter();
}
