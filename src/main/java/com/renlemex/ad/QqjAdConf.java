/*
 * Holds one ad request's settings, filled through Builder and read by the ad SDK and the platform
 * ad types; QqjAdSdk.getRequestMap merges the data map into the request parameters.
 */
package com.renlemex.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告请求参数：广告位、尺寸、颜色和附带的数据
 */
public class QqjAdConf {
    private String position;
    private int adWidth;
    private int adHeight;
    private int availableWidth;
    private int availableHeight;
    private int titleColor;
    private int descColor;
    private int bgColor;
    private Map<String, String> dataMap = new HashMap<>();

    public String getPosition() {
        return position;
    }

    /**
     * 指定了广告尺寸时用广告尺寸，否则用可用尺寸
     */
    public int getWidth() {
        // Zero or a negative ad size falls back to the available size: adWidth 0 with
        // availableWidth 720 gives 720, while adWidth 300 gives 300.
        return adWidth > 0 ? adWidth : availableWidth;
    }

    public int getHeight() {
        return adHeight > 0 ? adHeight : availableHeight;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getDescColor() {
        return descColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    public Map<String, String> getDataMap() {
        return dataMap;
    }

    public static class Builder {
        /**
         * Every setter writes into this one instance and build returns it, so calling a setter
         * after build also changes the conf already handed out.
         */
        private final QqjAdConf conf = new QqjAdConf();

        public Builder setPosition(String position) {
            conf.position = position;
            return this;
        }

        public Builder setAdSize(int width, int height) {
            conf.adWidth = width;
            conf.adHeight = height;
            return this;
        }

        public Builder setAvailableSize(int width, int height) {
            conf.availableWidth = width;
            conf.availableHeight = height;
            return this;
        }

        /**
         * @param titleColor 标题颜色
         * @param descColor  描述颜色
         * @param bgColor    背景颜色
         */
        public Builder setColor(int titleColor, int descColor, int bgColor) {
            conf.titleColor = titleColor;
            conf.descColor = descColor;
            conf.bgColor = bgColor;
            return this;
        }

        public Builder setDataMap(Map<String, String> dataMap) {
            // A null map keeps the default empty map; a non-null map is stored as given, so later
            // changes to it show up in the conf.
            if (dataMap != null) {
                conf.dataMap = dataMap;
            }
            return this;
        }

        public QqjAdConf build() {
            return conf;
        }
    }
}
