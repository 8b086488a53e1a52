/*
 * Builds the common parameters sent with network requests. getParams puts user ids, device and app
 * details, network state, server-selection flags and a timestamp into the caller's map or a new
 * one. getEntityStr joins that map into key=value pairs separated by &. getInitAdMap builds a
 * separate, smaller map for ad setup that carries either the login token or a guest token. The
 * wifi module MAC is cached in the static wifimac and in saved settings.
 */
package com.pelsavo.novel.http;

import android.os.Build;
import android.text.TextUtils;

import com.renlemex.common.QqjInitInfoHelper;
import com.renlemex.common.UserInfoHelper;
import com.pelsavo.novel.app.MyApplication;
import com.pelsavo.novel.utils.AppIdContents;
import com.pelsavo.novel.utils.http.ParmarSaveUtils;
import com.pelsavo.novel.utils.other.UIUtils;
import com.pelsavo.novel.utils.user.CommonSystemUtils;

import core.base.lib.util.LogUtils;
import shared.core.support.util.NetUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求参数
 */
public class BaseRequestParams {
    public static int count = 0;  //获取参数调用次数

    /**
     * Entries come out in HashMap iteration order, so parameter order is not fixed. Values are
     * appended as they are, with no URL encoding. For example, {a=1, b=2} may give "a=1&b=2" or
     * "b=2&a=1".
     */
    public static String getEntityStr(HashMap<String, String> map_) {
        HashMap<String, String> params = getParams(map_);
        StringBuffer buffer = new StringBuffer();
        StringBuffer entity = new StringBuffer();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                try {
                    buffer.append("&").append(entry.getKey()).append("=")
                            .append(entry.getValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Drops the & added before the first pair. getParams always adds unconditional keys
            // such as r, os and time, so the buffer is never empty here.
            entity.append(buffer.substring(1));
        }
        return entity.toString();
    }

    public static HashMap<String, String> getParams(HashMap<String, String> map_) {
        ++count;
        HashMap<String, String> map = new HashMap<>();
        // A non-null argument is filled in place and returned. The caller's own map is changed,
        // and any of its entries with the same keys (uid, time, ip, ...) are overwritten.
        if (map_ != null) {
            map = map_;
        }
        // uid and dev are added only when non-empty; a missing uid is logged, while a missing dev
        // is skipped silently.
        if (!TextUtils.isEmpty(UserInfoHelper.getInstance().getUid(MyApplication.getInstance()))) {
            map.put("uid", UserInfoHelper.getInstance().getUid(MyApplication.getInstance()));
        } else {
            LogUtils.e("uid=============================null");
        }
        if (!TextUtils.isEmpty(UserInfoHelper.getInstance().getDev(MyApplication.getInstance()))) {
            map.put("dev", UserInfoHelper.getInstance().getDev(MyApplication.getInstance()));
        }
        map.put("r", CommonSystemUtils.getSid());
        //手机硬件信息
        map.put("mac", "" + CommonSystemUtils.macAddress());
        // The "" + prefix turns a null result into the text "null" instead of storing a null
        // value.
        map.put("imei", "" + CommonSystemUtils.getIMEI());
        map.put("imsi", "" + CommonSystemUtils.getIMSI(MyApplication.getInstance()));
        map.put("android_id", "" + CommonSystemUtils.getAndroidId(MyApplication.getInstance()));
        map.put("dev_vender", "" + Build.MANUFACTURER);//厂商
        map.put("dev_type", "" + Build.MODEL);//机型
        map.put("screen_width", "" + UIUtils.getInstance(MyApplication.getInstance()).displayMetricsWidth);
        map.put("screen_height", "" + UIUtils.getInstance(MyApplication.getInstance()).displayMetricsHeight);
        map.put("os", "1");                         //操作系统 1-Android
        map.put("os_version", "" + Build.VERSION.SDK_INT);//操作系统版本号
        map.put("app_name", "" + CommonSystemUtils.getAppName());
        map.put("app_version", "" + CommonSystemUtils.getVersionName());           //版本号
        map.put("package_name", "" + MyApplication.getInstance().getPackageName());
        map.put("network_type", "" + NetUtils.getNetType(MyApplication.getInstance()));
        map.put("wifi", "" + CommonSystemUtils.getConnectWifiSsid());
        //---------------------------网络相关------------------------
        if (TextUtils.isEmpty(wifimac)) {
            // Runs only while the static cache is empty. The saved tag is read first, and only a
            // saved "-1" triggers a fresh hardware lookup, which is then saved. In every other
            // case the saved value is used as it is.
            wifimac = ParmarSaveUtils.getInstance().getStringTag("wifimac");
            if ("-1".equals(wifimac)) {
                wifimac = CommonSystemUtils.getWifiModuleMac();
                ParmarSaveUtils.getInstance().saveStringTag("wifimac", wifimac);
            }
        }
        map.put("wifi_mac", "" + wifimac);
        String sid = CommonSystemUtils.getSid();
        // The suffix of the sid picks extra flags. A sid ending in 1000002 adds __PRERELEASE__ set
        // to "v" plus the version name, so a version name X gives "vX". A sid ending in 1000001
        // adds __DEBUGSRV2__=1. Any other sid adds neither.
        if (sid.endsWith("1000002")) {
            map.put("__PRERELEASE__", "v" + CommonSystemUtils.getVersionName());
        } else if (sid.endsWith("1000001")) {
            map.put("__DEBUGSRV2__", "1");
        }
        //局域网ip地址
        map.put("local_ip", "" + CommonSystemUtils.getLocalIPAddress(MyApplication.getInstance()));
        //外网ip地址
        map.put("ip", CommonSystemUtils.getPublicIPAddress(MyApplication.getInstance()));
        //当前系统时间
        map.put("time", "" + System.currentTimeMillis());
        //oaid
        map.put("oaid", "" + CommonSystemUtils.getOaid());

        return map;
    }

    /**
     * Independent of getParams: uid and dev are put even when empty, and the ad view count is sent
     * as text. A logged-in user gets token. Otherwise gtoken is added only when non-empty, so a
     * guest without one sends neither.
     */
    public static HashMap<String, String> getInitAdMap() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("wxAppId", AppIdContents.WX_APP_ID);
        map.put("uid", UserInfoHelper.getInstance().getUid(MyApplication.getInstance()));
        map.put("dev", UserInfoHelper.getInstance().getDev(MyApplication.getInstance()));
        map.put("adViewNum", QqjInitInfoHelper.getInstance().getAdViewNum(MyApplication.getInstance()) + "");
        map.put("from", "novel");
        if (UserInfoHelper.getInstance().isLogin(MyApplication.getInstance())) {
            map.put("token", UserInfoHelper.getInstance().getToken(MyApplication.getInstance()));
        } else {
            if (!TextUtils.isEmpty(UserInfoHelper.getInstance().getGToken(MyApplication.getInstance()))) {
                map.put("gtoken", UserInfoHelper.getInstance().getGToken(MyApplication.getInstance()));
            }
        }
        return map;
    }


    /**
     * Wifi_mac（保存为Sp）
     */
    public static String wifimac = "";
}
