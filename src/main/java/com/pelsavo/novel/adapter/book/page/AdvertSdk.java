/*
 * Holder for reading-page ad helpers. Its nested class turns the five native-ad callbacks into two
 * abstract hooks.
 */
package com.pelsavo.novel.adapter.book.page;

import android.view.View;

import com.renlemex.ad.callback.QqjNativeCallback;

/**
 * 阅读页的广告
 */
public class AdvertSdk {

    /**
     * 原生广告回调：把广告视图交给页面 (inflaterView)，广告自己的展示、点击、关闭和失败作为事件交给页面上报 (report)
     */
    public abstract static class AdvertSdkViewInflater implements QqjNativeCallback {

        /**
         * Receives the loaded ad view; the subclass decides where to place it.
         */
        public abstract void inflaterView(View view);

        /**
         * Receives one of ad_show, ad_click, ad_close or ad_error; the error code and message are
         * not passed on.
         */
        public abstract void report(String event);

        @Override
        public void onLoad(View view) {
            inflaterView(view);
        }

        @Override
        public void onShow() {
            report("ad_show");
        }

        @Override
        public void onClick() {
            report("ad_click");
        }

        @Override
        public void onClose() {
            report("ad_close");
        }

        @Override
        public void onError(int code, String msg) {
            report("ad_error");
        }
    }
}
