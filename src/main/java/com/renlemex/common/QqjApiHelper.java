/*
 * Singleton that runs two user requests and writes each result into UserInfoHelper before telling
 * the caller. getUserInfo sends the stored login token, saves the returned user, then passes the
 * user on as JSON. getGToken asks for a guest token with no parameters and saves it. On failure
 * only the listener's no-argument onError runs, so the server's code and message are not passed on
 * and nothing stored changes.
 */
package com.renlemex.common;

import android.content.Context;

import com.google.gson.Gson;
import com.renlemex.common.api.QqjGTokenApi;
import com.renlemex.common.api.QqjUserInfoApi;
import com.renlemex.common.bean.UserInfoBean;
import com.renlemex.common.interfaces.GetGTokenListener;
import com.renlemex.common.interfaces.GetUserInfoListener;
import com.renlemex.common.interfaces.HttpCallListener;

/**
 * 用户相关的接口：取用户信息、取游客 token，结果存进 UserInfoHelper
 */
public class QqjApiHelper {
    private static final QqjApiHelper instance = new QqjApiHelper();

    public static QqjApiHelper getInstance() {
        return instance;
    }

    /**
     * 按保存的 uid 和 token 取用户信息并保存；成功时回调用户信息的 json
     */
    public void getUserInfo(final Context context, final GetUserInfoListener listener) {
        QqjUserInfoApi.Params params = new QqjUserInfoApi.Params();
        // With no stored user this is an empty string, so the request still goes out, carrying an
        // empty token.
        params.token = UserInfoHelper.getInstance().getToken(context);
        new QqjUserInfoApi().request(params, new HttpCallListener<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean bean) {
                // Saved before the listener runs, so a listener that reads UserInfoHelper already
                // sees the new user.
                UserInfoHelper.getInstance().saveInfoObj(context, bean);
                listener.onSuccess(new Gson().toJson(bean));
            }

            @Override
            public void onError(int code, String message) {
                listener.onError();
            }
        });
    }

    /**
     * 取本设备的游客 token 并保存
     */
    public void getGToken(final Context context, final GetGTokenListener listener) {
        new QqjGTokenApi().request(new QqjGTokenApi.Params(), new HttpCallListener<QqjGTokenApi.Data>() {
            @Override
            public void onSuccess(QqjGTokenApi.Data data) {
                UserInfoHelper.getInstance().saveGToken(context, data.gtoken);
                listener.onSuccess(data.gtoken);
            }

            @Override
            public void onError(int code, String message) {
                listener.onError();
            }
        });
    }
}
