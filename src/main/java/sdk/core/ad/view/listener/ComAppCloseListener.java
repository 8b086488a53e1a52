/*
 * Hides the app bar, then notifies its goneCallBack, such as ComAppGoneListener, which removes the
 * bar from its video view.
 */
package sdk.core.ad.view.listener;

import android.view.View;

import com.renlemex.ad.sm.view.SmComAppView;

/**
 * 关闭应用条
 */
public class ComAppCloseListener implements View.OnClickListener {
    private final SmComAppView view;

    public ComAppCloseListener(SmComAppView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
        if (view.goneCallBack != null) {
            view.goneCallBack.onGone();
        }
    }
}
