/*
 * Banner callback that owns the content of MineFragment's adLay container. A loaded banner
 * replaces whatever is there, a close empties and hides the container, and show, click and error
 * change nothing.
 */
package app.lib.mine.ui.fragment;

import android.view.View;

import com.renlemex.ad.callback.QqjBannerCallback;
import com.renlemex.mine.ui.fragment.MineFragment;

/**
 * 我的页面的横幅广告：生成的广告视图放进 adLay，关闭时移除
 */
public class BannerAdListener implements QqjBannerCallback {
    private final MineFragment fragment;

    public BannerAdListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoad(View view) {
        // Clearing first keeps a reload from stacking a second banner under the first.
        fragment.adLay.removeAllViews();
        fragment.adLay.addView(view);
        fragment.adLay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClose() {
        fragment.adLay.removeAllViews();
        fragment.adLay.setVisibility(View.GONE);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onClick() {
    }

    @Override
    public void onError(int code, String msg) {
    }
}
