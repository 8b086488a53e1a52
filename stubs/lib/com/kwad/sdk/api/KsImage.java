package com.kwad.sdk.api;

import android.text.TextUtils;

/**
 * Stand-in for the Kuaishou ad SDK's ad image.
 */
public class KsImage {
    private final String url;

    KsImage(String url) {
        this.url = url;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(url);
    }

    public String getImageUrl() {
        return url;
    }
}
