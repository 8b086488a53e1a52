/*
 * Shared, synchronized tracker that reports at most one exposure per key while that key is open.
 * startExposure reports only for a newly added key; stopExposure removes it, so the next start
 * reports again.
 */
package sdk.core.ad.manager;

import android.content.Context;

import com.renlemex.api.InnerAdContentApi;

import java.util.HashSet;
import java.util.Set;

/**
 * 曝光：广告可见时开始（向广告服务器记一次曝光），不可见时结束；结束前重复开始不再记
 */
public class AdExposureTracker {
    private static final AdExposureTracker INSTANCE = new AdExposureTracker();
    private final Set<String> exposing = new HashSet<>();

    public static AdExposureTracker getInstance() {
        return INSTANCE;
    }

    /**
     * @param mode 1 图片 2 视频
     */
    public synchronized void startExposure(Context context, String key, String contentId, int mode) {
        // Set.add returns false for a key already present. For example, start, start, stop, start
        // reports twice.
        if (exposing.add(key)) {
            InnerAdContentApi.report("exposure", key, contentId, mode);
        }
    }

    public synchronized void stopExposure(String key) {
        exposing.remove(key);
    }
}
