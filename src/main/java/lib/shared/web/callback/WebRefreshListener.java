/*
 * On a pull-to-refresh gesture, reloads the activity's web view and hides the refresh spinner.
 */
package lib.shared.web.callback;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renlemex.sdk.webview.QqjWebViewActivity;

/**
 * 下拉刷新：重新加载页面
 */
public class WebRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    private final QqjWebViewActivity activity;

    public WebRefreshListener(QqjWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.webView.reload();
        // The spinner is cleared right after the reload starts, not when the page finishes
        // loading.
        activity.refreshLayout.setRefreshing(false);
    }
}
