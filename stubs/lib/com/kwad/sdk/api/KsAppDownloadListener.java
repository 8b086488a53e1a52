package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's download state listener of an app ad.
 */
public interface KsAppDownloadListener {
    void onIdle();

    void onProgressUpdate(int progress);

    void onDownloadFinished();

    void onInstalled();

    void onDownloadFailed();
}
