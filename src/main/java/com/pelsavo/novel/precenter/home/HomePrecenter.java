/*
 * Home screen presenter. requestChannels fetches the channel list and passes it to the view, shows
 * errors, and always ends by calling the view's complete from the complete callback. uploadPushId
 * sends a device id and tells the view only on success, dropping failures silently. Each callback
 * is ignored when no view is attached.
 */
package com.pelsavo.novel.precenter.home;

import com.google.gson.reflect.TypeToken;
import com.pelsavo.novel.bean.base.ComBaseBean;
import com.pelsavo.novel.bean.home.HomeChannelBean;
import com.pelsavo.novel.http.HttpCall;
import com.pelsavo.novel.http.HttpCallLinster;
import com.pelsavo.novel.http.HttpContents;
import com.renlemex.base.mvp.BaseContract;

import core.app.main.mvp.contract.HomeView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页：频道列表与推送id上传
 */
public class HomePrecenter extends BaseContract.BaseMvpPresenter<HomeView> {

    public void requestChannels() {
        // The channel list needs no query parameters, so an empty map is sent.
        HttpCall.create().get(new HashMap<String, String>(), HttpContents.BASE_URL, HttpContents.HOME_CHANNEL_URL, new TypeToken<ComBaseBean<ArrayList<HomeChannelBean>>>() {
        }, new HttpCallLinster() {
            @Override
            public void success(ComBaseBean bean) {
                if (view != null) {
                    view.showChannels((ArrayList<HomeChannelBean>) bean.getData());
                }
            }

            @Override
            public void errorMsg(String errorMsg) {
                if (view != null) {
                    view.showError(errorMsg);
                }
            }

            @Override
            public void complete() {
                if (view != null) {
                    // This runs from the complete callback, so the view finishes its loading state
                    // whether the request succeeded or failed.
                    view.complete();
                }
            }
        });
    }

    public void uploadPushId(String deviceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("device_id", deviceId);
        // The response data is parsed as a plain Object and never read; only success itself
        // matters.
        HttpCall.create().get(params, HttpContents.BASE_URL, HttpContents.PUSH_ID_URL, new TypeToken<ComBaseBean<Object>>() {
        }, new HttpCallLinster() {
            @Override
            public void success(ComBaseBean bean) {
                if (view != null) {
                    view.onPushRegistered();
                }
            }

            @Override
            public void errorMsg(String errorMsg) {
            }

            @Override
            public void complete() {
            }
        });
    }
}
