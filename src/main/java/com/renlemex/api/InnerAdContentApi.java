/*
 * Groups the ad server's calls: ad content by id at ad/content, slot config by position at
 * ad/config, and click or exposure events at ad/ plus the type. Each static helper copies the
 * caller's map into a Params, adds its own key and sends the result with a new request object.
 * Event reports ignore both success and failure.
 */
package com.renlemex.api;

import com.renlemex.ad.QqjAdItem;
import com.renlemex.common.api.QqjBaseApi;
import com.renlemex.common.interfaces.HttpCallListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告服务器：自有平台的广告内容（按广告 id），以及广告位配置（Config）和曝光、点击记录（Event）
 */
public class InnerAdContentApi extends QqjBaseApi<InnerAdContentApi.Params, InnerAdContentApi.SmAdInfoBean> {

    /**
     * 请求参数：键值原样发出
     */
    public static class Params extends HashMap<String, String> {
        /**
         * The map is copied, so keys added afterwards leave the caller's map unchanged.
         */
        public Params(Map<String, String> map) {
            super(map);
        }
    }

    /**
     * 自有平台的广告内容
     */
    public static class SmAdInfoBean {
        public int id;
        public String contentId;
        /**
         * 1 竖图 2 横图 3 整图横幅 4 竖图加信息层 5 图文卡片 6 横屏视频带信息栏 7 竖屏视频 8 横屏视频
         */
        public int template;
        public String adTitle;
        public String ad_desc;
        public String ad_img;
        public String ad_btn_name;
        public String app_name;
        public String app_icon;
        public String ad_video;
        /**
         * 开屏倒计时秒数
         */
        public int close_time;
        /**
         * 隐藏关闭按钮
         */
        public boolean isXXgone;
        /**
         * 落地页
         */
        public String url;
    }

    @Override
    protected String getPath() {
        return "ad/content";
    }

    public static void request(String adId, Map<String, String> map, HttpCallListener<SmAdInfoBean> listener) {
        Params params = new Params(map);
        // Put after the copy, so an id key already in map is overwritten by adId.
        params.put("id", adId);
        new InnerAdContentApi().request(params, listener);
    }

    /**
     * 广告位的配置：平台名和广告 id
     */
    public static class Config extends QqjBaseApi<Params, QqjAdItem> {
        @Override
        protected String getPath() {
            return "ad/config";
        }
    }

    public static void requestConfig(String position, Map<String, String> map, HttpCallListener<QqjAdItem> listener) {
        Params params = new Params(map);
        // Put after the copy, so a position key already in map is overwritten.
        params.put("position", position);
        new Config().request(params, listener);
    }

    /**
     * 曝光、点击记录
     */
    public static class Event extends QqjBaseApi<Params, Object> {
        private final String type;

        public Event(String type) {
            this.type = type;
        }

        @Override
        protected String getPath() {
            // The path comes from the type: click gives ad/click and exposure gives ad/exposure.
            return "ad/" + type;
        }
    }

    /**
     * @param type click 或 exposure
     * @param mode 曝光的广告形式：1 图片 2 视频
     */
    public static void report(String type, String id, String contentId, int mode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("contentId", contentId);
        // mode is sent as text, so 2 becomes "2".
        map.put("mode", mode + "");
        // Both results are dropped, so a failed report is neither retried nor passed on.
        new Event(type).request(new Params(map), new HttpCallListener<Object>() {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onError(int code, String message) {
            }
        });
    }
}
