/*
 * Gathers app and device details as strings: manifest meta-data, label and version from
 * PackageManager, MAC and IPv4 addresses from NetworkInterface, Wi-Fi details from WifiManager,
 * and the Android ID from Settings. Methods without a Context parameter use MyApplication's
 * instance, and where a lookup fails or finds nothing, most methods return an empty string.
 */
package com.pelsavo.novel.utils.user;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.pelsavo.novel.app.MyApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备与应用信息；Android 不给应用的值（IMEI、IMSI、OAID、外网 IP）为空串
 */
public class CommonSystemUtils {

    /** 渠道号：清单里的 meta-data APP_SID */
    public static String getSid() {
        Context context = MyApplication.getInstance();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Any meta-data type is accepted and turned into text with String.valueOf, e.g. an
            // integer 1001 gives "1001"; a missing meta-data bundle or a missing APP_SID gives "".
            Object sid = info.metaData == null ? null : info.metaData.get("APP_SID");
            return sid == null ? "" : String.valueOf(sid);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName() {
        Context context = MyApplication.getInstance();
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getVersionName() {
        Context context = MyApplication.getInstance();
        try {
            // versionName is returned as PackageManager gives it, so it can be null when the
            // manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String macAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            // No wlan0 interface, or one that reports no hardware address, gives "".
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                // Each byte prints as two lowercase hex digits, with negative bytes shown as their
                // unsigned value, joined by colons: bytes 0x0a and 0xff give "0a:ff".
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getIMEI() {
        return "";
    }

    public static String getIMSI(Context context) {
        return "";
    }

    public static String getOaid() {
        return "";
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static WifiInfo wifiInfo() {
        WifiManager wm = (WifiManager) MyApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Both Wi-Fi getters return "" when the Wi-Fi service is unavailable.
        return wm == null ? null : wm.getConnectionInfo();
    }

    public static String getConnectWifiSsid() {
        WifiInfo info = wifiInfo();
        return info == null ? "" : info.getSSID();
    }

    public static String getWifiModuleMac() {
        WifiInfo info = wifiInfo();
        return info == null ? "" : info.getMacAddress();
    }

    /** 局域网 ip */
    public static String getLocalIPAddress(Context context) {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order and skips
            // IPv6 addresses; a null enumeration throws inside the try and ends as "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** 外网 ip：应用自己无从得知 */
    public static String getPublicIPAddress(Context context) {
        return "";
    }
}
