/*
 * Implementations fix C to one callback interface, so each ad kind gets its matching callback;
 * showAd takes the container the ad goes in.
 */
package com.renlemex.ad.base;

import android.view.ViewGroup;

import com.renlemex.ad.QqjAdConf;
import com.renlemex.ad.QqjAdItem;
import com.renlemex.ad.callback.QqjBaseAdCallback;

/**
 * 广告类型：加载并展示一种广告
 * @param <C>
 */
public interface QqjAdType<C extends QqjBaseAdCallback> {
    boolean showAd(QqjAdItem adItem, QqjAdConf adConf, ViewGroup container, C callback);

    void destroy();
}
