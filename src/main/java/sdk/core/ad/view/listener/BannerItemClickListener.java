/*
 * On a banner item tap, tells the item's callback when one is set, then lets the item handle the
 * ad click through handleAdClick.
 */
package sdk.core.ad.view.listener;

import android.view.View;

import com.renlemex.ad.sm.view.SmBannerItemView;

/**
 * 点击横幅：通知回调并按广告点击处理
 */
public class BannerItemClickListener implements View.OnClickListener {
    private final SmBannerItemView view;

    public BannerItemClickListener(SmBannerItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.callback != null) {
            view.callback.onClick();
        }
        view.handleAdClick();
    }
}
