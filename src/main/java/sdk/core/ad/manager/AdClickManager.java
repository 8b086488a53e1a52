/*
 * Single shared handler for ad clicks. It first reports a click with the ad id and content id
 * through InnerAdContentApi, with mode 0, and then opens the landing URL with an ACTION_VIEW
 * intent.
 */
package sdk.core.ad.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renlemex.api.InnerAdContentApi;

/**
 * 广告点击：向广告服务器记录点击，再打开落地页
 */
public class AdClickManager {
    private static final AdClickManager INSTANCE = new AdClickManager();

    public static AdClickManager getInstance() {
        return INSTANCE;
    }

    public void onAdClick(Activity activity, AdInfoConverter.AdInfo info) {
        InnerAdContentApi.report("click", info.id, info.contentId, 0);
        // A null or empty url leaves only the click report.
        if (!TextUtils.isEmpty(info.url)) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.url)));
        }
    }
}
