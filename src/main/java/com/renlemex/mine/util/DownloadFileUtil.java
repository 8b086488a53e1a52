/*
 * Starts file downloads off the main thread and remembers which URLs have already been submitted,
 * so a repeated request for the same URL is ignored. download checks the URL, records it, reports
 * the package to DownloadTracker, then queues a DownloadTask on the shared ThreadPool. The task is
 * handed this instance and the caller's DownFileCallBack. Callers usually go through getInstance.
 */
package com.renlemex.mine.util;

import android.content.Context;
import android.text.TextUtils;

import lib.shared.common.thread.ThreadPool;
import lib.shared.common.util.AppUtils;
import lib.shared.common.util.DownloadTracker;
import lib.shared.common.util.ToastHelper;
import lib.shared.download.task.DownloadTask;
import lib.shared.storage.config.DownloadConfig;

import java.io.File;
import java.util.ArrayList;

public class DownloadFileUtil {
    /**
     * Checked by download to skip URLs already submitted.
     */
    public ArrayList<String> urls = new ArrayList<>();//已加入下载的链接

    public static DownloadFileUtil downloadFileUtil;

    /**
     * Returns the instance's own list, so changes made through it affect the duplicate check in
     * download.
     */
    public static ArrayList getUrls(DownloadFileUtil util) {
        return util.urls;
    }

    public static DownloadFileUtil getInstance(){
        if (downloadFileUtil == null){
            downloadFileUtil = new DownloadFileUtil();
        }
        return downloadFileUtil;
    }

    public void download(final Context context, final String url, final String packageName, final DownFileCallBack downFileCallBack) {
        // A null or empty URL only shows a toast; nothing is recorded or queued.
        if (TextUtils.isEmpty(url)) {
            ToastHelper.getInstance().show(context,"下载地址为空");
            return;
        }
        if (urls.contains(url)){
            return;
        }
        // Recorded before the task is queued, so a repeat call made while the download runs is
        // skipped.
        urls.add(url);
        final String appPack = context.getApplicationContext().getPackageName();
        //本地存储地址
        String filePath = AppUtils.getStoragePath(context,context.getApplicationContext().getPackageName() + DownloadConfig.getDirSuffix(context));

        DownloadTracker.get().track(context, packageName, appPack);

        File downloadFile = new File(filePath);
        ThreadPool.getInstance().execute(new DownloadTask(this, context, appPack, downFileCallBack, url, downloadFile));
    }

    /**
     * 下载文件回调
     */
    public interface DownFileCallBack {

        void call(int status, int progress, String filePath);
    }
}
