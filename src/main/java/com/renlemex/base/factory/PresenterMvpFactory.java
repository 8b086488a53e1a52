/*
 * Makes a new presenter for a view type; BaseMvpProxy calls it lazily.
 */
package com.renlemex.base.factory;

import com.renlemex.base.mvp.BaseContract;

public interface PresenterMvpFactory<V extends BaseContract.BaseView, P extends BaseContract.BasePresenter<V>> {
    P createMvpPresenter();
}
