/*
 * Copies the id, content id and landing url of an ad content bean into an AdInfo, the form
 * AdClickManager.onAdClick takes.
 */
package sdk.core.ad.manager;

import com.renlemex.api.InnerAdContentApi;

/**
 * 把自有平台的广告内容转成点击处理要的信息
 */
public class AdInfoConverter {

    public static AdInfo convert(InnerAdContentApi.SmAdInfoBean bean) {
        AdInfo info = new AdInfo();
        // The id becomes text by string concatenation.
        info.id = bean.id + "";
        info.contentId = bean.contentId;
        info.url = bean.url;
        return info;
    }

    public static class AdInfo {
        public String id;
        public String contentId;
        /**
         * 落地页
         */
        public String url;
    }
}
