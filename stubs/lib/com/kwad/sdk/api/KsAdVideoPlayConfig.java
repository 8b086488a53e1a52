/*
 * Keeps only the sound setting; dataFlowAutoStart changes nothing here.
 */
package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's video play options.
 */
public class KsAdVideoPlayConfig {
    boolean soundEnable;

    public static class Builder {
        private final KsAdVideoPlayConfig config = new KsAdVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) {
            config.soundEnable = enable;
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            // 这里不分网络类型，视频总是自动播放
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return config;
        }
    }
}
