/*
 * Presenters hold their page only between attachView and detachView. BaseMvpPresenter keeps that
 * page in a public field, so any callback that arrives after detachView must check the field for
 * null before using it.
 */
package com.renlemex.base.mvp;

import android.os.Bundle;

/**
 * MVP 基础约定：页面实现 BaseView，Presenter 实现 BasePresenter。
 */
public interface BaseContract {

    interface BaseView {
        /**
         * 请求失败
         */
        void showError(String msg);

        /**
         * 请求结束（成功或失败之后都会调用）
         */
        void complete();
    }

    interface BasePresenter<V> {
        void attachView(V view);

        void detachView();

        /**
         * 创建时恢复保存的状态，saved 可能为 null
         */
        default void onCreatePresenter(Bundle saved) {
        }

        default void onSaveInstanceState(Bundle outState) {
        }
    }

    /**
     * Presenter 的公共实现：持有当前绑定的 View，解绑后 view 为 null。
     */
    abstract class BaseMvpPresenter<V> implements BasePresenter<V> {
        /**
         * Read directly by subclasses and their inner callbacks; null before attachView and after
         * detachView.
         */
        public V view;

        @Override
        public void attachView(V view) {
            this.view = view;
        }

        @Override
        public void detachView() {
            view = null;
        }
    }
}
