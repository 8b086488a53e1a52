/*
 * Singleton over two AppReadFiled keys: the logged-in user as Gson JSON and the guest token as
 * plain text. Every getter parses the stored JSON again on each call. The uid, token and dev
 * getters turn a missing user or a missing field into an empty string, so callers never get null
 * from them.
 */
package com.renlemex.common;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renlemex.common.bean.UserInfoBean;
import com.renlemex.common.utils.AppReadFiled;

/**
 * 本地保存的用户：登录后的用户信息（json）与游客 token
 */
public class UserInfoHelper {
    private static final String KEY_USER = "user_info";
    private static final String KEY_GTOKEN = "gtoken";
    private static final UserInfoHelper instance = new UserInfoHelper();

    public static UserInfoHelper getInstance() {
        return instance;
    }

    public UserInfoBean getInfoBean(Context context) {
        String json = AppReadFiled.getInstance().getString(context, KEY_USER);
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, UserInfoBean.class);
    }

    public void saveInfoObj(Context context, UserInfoBean bean) {
        // Passing null stores an empty string, which getInfoBean then reads back as no user.
        AppReadFiled.getInstance().saveString(context, KEY_USER, bean == null ? "" : new Gson().toJson(bean));
    }

    public String getUid(Context context) {
        UserInfoBean bean = getInfoBean(context);
        return bean == null || bean.getUid() == null ? "" : bean.getUid();
    }

    public String getToken(Context context) {
        UserInfoBean bean = getInfoBean(context);
        return bean == null || bean.getToken() == null ? "" : bean.getToken();
    }

    public String getDev(Context context) {
        UserInfoBean bean = getInfoBean(context);
        return bean == null || bean.getDev() == null ? "" : bean.getDev();
    }

    public boolean isLogin(Context context) {
        // Logged in means a non-empty token, so a stored user whose token was set to "" counts as
        // logged out while its other fields remain.
        return !TextUtils.isEmpty(getToken(context));
    }

    public String getGToken(Context context) {
        return AppReadFiled.getInstance().getString(context, KEY_GTOKEN);
    }

    public void saveGToken(Context context, String gtoken) {
        AppReadFiled.getInstance().saveString(context, KEY_GTOKEN, gtoken);
    }
}
