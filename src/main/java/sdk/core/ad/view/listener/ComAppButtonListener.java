/*
 * On a tap of the app bar's button, notifies the bar's adCallback if present. It then has
 * AdClickManager report the click and open the landing page, using the bar's activity and ad info.
 */
package sdk.core.ad.view.listener;

import android.view.View;

import com.renlemex.ad.sm.view.SmComAppView;

import sdk.core.ad.manager.AdClickManager;
import sdk.core.ad.manager.AdInfoConverter;

/**
 * 应用条的按钮：广告点击
 */
public class ComAppButtonListener implements View.OnClickListener {
    private final SmComAppView view;

    public ComAppButtonListener(SmComAppView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.adCallback != null) {
            view.adCallback.onClick();
        }
        AdClickManager.getInstance().onAdClick(view.activity, AdInfoConverter.convert(view.adInfo));
    }
}
