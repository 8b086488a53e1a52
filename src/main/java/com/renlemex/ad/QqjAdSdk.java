package com.renlemex.ad;

import android.app.Activity;
import android.content.Context;

import com.renlemex.ad.base.QqjAdPlatform;
import com.renlemex.ad.callback.QqjBannerCallback;
import com.renlemex.ad.callback.QqjBaseAdCallback;
import com.renlemex.ad.callback.QqjNativeCallback;
import com.renlemex.ad.callback.QqjVideoCallback;
import com.renlemex.ad.sm.SmAdPlatform;
import com.renlemex.api.InnerAdContentApi;
import com.renlemex.common.interfaces.HttpCallListener;

import lib.shared.params.SdkInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 广告 SDK 入口：按广告服务器给广告位的配置选出平台和广告 id，交给该平台展示。
 * 平台以配置里的名字注册（registerPlatform），自有平台 "sm" 在 init 时注册。
 */
public class QqjAdSdk {
    private static Context appContext;
    private static HashMap<String, String> initMap = new HashMap<>();
    private static final Map<String, QqjAdPlatform> platforms = new HashMap<>();
    private static final Set<String> initedPlatforms = new HashSet<>();

    /**
     * @param context
     * @param dataMap 应用的数据（BaseRequestParams.getInitAdMap），随每个广告请求发出
     */
    public static void init(Context context, HashMap<String, String> dataMap) {
        appContext = context.getApplicationContext();
        initMap = dataMap == null ? new HashMap<String, String>() : dataMap;
        SdkInfo.save(appContext, initMap);
        registerPlatform("sm", new SmAdPlatform());
    }

    public static void registerPlatform(String name, QqjAdPlatform platform) {
        platforms.put(name, platform);
    }

    public static HashMap<String, String> getInitMap() {
        return initMap;
    }

    /**
     * 初始化时的数据加上本次请求的数据
     */
    public static HashMap<String, String> getRequestMap(QqjAdConf adConf) {
        HashMap<String, String> map = new HashMap<>(initMap);
        if (adConf != null) {
            map.putAll(adConf.getDataMap());
        }
        return map;
    }

    public static void showBannerAd(final QqjAdConf adConf, final Activity activity, final QqjBannerCallback callback) {
        loadAdItem(adConf, callback, new AdItemReady() {
            @Override
            public void onReady(QqjAdPlatform platform, QqjAdItem item) {
                platform.showBanner(item, adConf, activity, callback);
            }
        });
    }

    public static void showNativeAd(final QqjAdConf adConf, final Activity activity, final QqjNativeCallback callback) {
        loadAdItem(adConf, callback, new AdItemReady() {
            @Override
            public void onReady(QqjAdPlatform platform, QqjAdItem item) {
                platform.showNative(item, adConf, activity, callback);
            }
        });
    }

    public static void showVideoAd(final QqjAdConf adConf, final Activity activity, final QqjVideoCallback callback) {
        loadAdItem(adConf, callback, new AdItemReady() {
            @Override
            public void onReady(QqjAdPlatform platform, QqjAdItem item) {
                platform.showVideo(item, adConf, activity, callback);
            }
        });
    }

    /**
     * 向广告服务器要广告位的配置；没有广告时以服务器给的原因回调 onError
     */
    private static void loadAdItem(final QqjAdConf adConf, final QqjBaseAdCallback callback, final AdItemReady ready) {
        InnerAdContentApi.requestConfig(adConf.getPosition(), getRequestMap(adConf), new HttpCallListener<QqjAdItem>() {
            @Override
            public void onSuccess(QqjAdItem item) {
                QqjAdPlatform platform = platforms.get(item.platform);
                if (platform == null) {
                    if (callback != null) {
                        callback.onError(1000003, "不支持的广告平台：" + item.platform);
                    }
                    return;
                }
                if (initedPlatforms.add(item.platform)) {
                    platform.init(appContext, item.app_id);
                }
                ready.onReady(platform, item);
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }
        });
    }

    private interface AdItemReady {
        void onReady(QqjAdPlatform platform, QqjAdItem item);
    }
}
