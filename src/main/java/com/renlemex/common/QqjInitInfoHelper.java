/*
 * Singleton around the server's init info plus a few local flags, all kept in AppReadFiled.
 * fetchInitInfo stores the whole answer as JSON under init_info and the ad view count under its
 * own key. The getters parse that stored JSON again on each call, so their values change only
 * after a later successful fetch. The agreement flag and the preferred channel are purely local
 * settings.
 */
package com.renlemex.common;

import android.content.Context;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renlemex.common.api.QqjInitInfoApi;
import com.renlemex.common.bean.InitInfoBean;
import com.renlemex.common.interfaces.HttpCallListener;
import com.renlemex.common.utils.AppReadFiled;

/**
 * 初始化信息
 */
public class QqjInitInfoHelper {
    private static final QqjInitInfoHelper instance = new QqjInitInfoHelper();

    public static QqjInitInfoHelper getInstance() {
        return instance;
    }

    /** 广告浏览数 */
    public int getAdViewNum(Context context) {
        return AppReadFiled.getInstance().getInt(context, "adViewNum");
    }

    /**
     * 向服务端取初始化信息并保存；listener 可为 null
     */
    public void fetchInitInfo(final Context context, final HttpCallListener<InitInfoBean> listener) {
        new QqjInitInfoApi().request(new QqjInitInfoApi.Params(), new HttpCallListener<InitInfoBean>() {
            @Override
            public void onSuccess(InitInfoBean bean) {
                // The whole bean is kept so getInitInfoBean can rebuild it without the network.
                AppReadFiled.getInstance().saveString(context, "init_info", new Gson().toJson(bean));
                AppReadFiled.getInstance().saveInt(context, "adViewNum", bean.getAd_view_num());
                if (listener != null) {
                    listener.onSuccess(bean);
                }
            }

            @Override
            public void onError(int code, String message) {
                if (listener != null) {
                    listener.onError(code, message);
                }
            }
        });
    }

    /**
     * 保存的初始化信息，还没有时为空的信息（开关都关）
     */
    public InitInfoBean getInitInfoBean(Context context) {
        String json = AppReadFiled.getInstance().getString(context, "init_info");
        // Before any successful fetch the stored string is empty, so a fresh bean with every int 0
        // is returned: each isOpen check reads false and getUrl gives an empty string.
        return TextUtils.isEmpty(json) ? new InitInfoBean() : new Gson().fromJson(json, InitInfoBean.class);
    }

    public static boolean isOpenPayment(Context context) {
        // Only exactly 1 counts as open; 0 or any other value means closed.
        return getInstance().getInitInfoBean(context).getPay_sw() == 1;
    }

    public static boolean isOpenWelfare(Context context) {
        return getInstance().getInitInfoBean(context).getWelfare_sw() == 1;
    }

    /** 游戏开关 */
    public int getGameSw(Context context) {
        return getInitInfoBean(context).getGame_sw();
    }

    /**
     * 首次启动：用户还没有同意协议
     */
    public static boolean isFirstStartApp(Context context) {
        // A missing key reads as false, so a fresh install counts as a first start until setAgreed
        // runs.
        return !AppReadFiled.getInstance().getBoolean(context, "agreement_agreed");
    }

    /** 用户同意了协议，此后不再是首次启动 */
    public static void setAgreed(Context context) {
        AppReadFiled.getInstance().saveBoolean(context, "agreement_agreed", true);
    }

    /** 偏好的频道，没选过时为 0 */
    public int getPreference(Context context) {
        return AppReadFiled.getInstance().getInt(context, "preference");
    }

    public void setPreference(Context context, int channel) {
        AppReadFiled.getInstance().saveInt(context, "preference", channel);
    }
}
