/*
 * Keeps process-wide state for listen-book playback through a lazily created shared instance: the
 * current book id and image URL, one progress listener, and a single floating ListenFloatDialog.
 * Whether playback is active is read from AppReadFiled under playListenBookKey, not from these
 * fields. showFloatDialog and dismiss share the dialog field; which Context the dialog is built
 * with depends on whether dismiss ran since the last show.
 */
package com.renlemex.common.utils;

import android.content.Context;

import lib.app.common.ui.dialog.ListenFloatDialog;

/**
 * Class: 听书辅助类
 */

public class ListenBookHelper {
    public static ListenBookHelper helper;
    /**
     * Creates the instance on the first call and returns that same object afterwards, unless the
     * public helper field is reassigned.
     */
    public static ListenBookHelper getInstance() {
        if (helper == null) {
            helper = new ListenBookHelper();
        }
        return helper;
    }

    /**
     * 是否有听书
     */
    public static final String playListenBookKey = "play_listen_book";

    public boolean isPlayListenBook(Context context) {
        return AppReadFiled.getInstance().getBoolean(context, playListenBookKey);
    }

    /**
     * 听书 bookID
     */
    public String bookId = "";

    /**
     *  听书 imageurl
     */
    public String imageUrl = "";

    /**
     * 听书浮窗
     */
    public ListenFloatDialog dialog;

    /**
     * An existing dialog is dismissed and then shown again as the same object, so the context
     * passed here is used only when dialog is null (first call or after dismiss()).
     */
    public void showFloatDialog(Context context) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (dialog == null) {
            dialog = new ListenFloatDialog(context);
        }
        dialog.show();
    }

    /**
     * 进度监听器
     */
    public OnListenProgress progressListener;

    /**
     * 设置播放进度监听器
     */
    public void setProgressListener(OnListenProgress onListenProgress) {
        // Only one listener is held; setting a new one replaces the old, and null clears it.
        progressListener = onListenProgress;
    }

    /**
     * Nulling the field makes the next showFloatDialog build a fresh dialog with its new context.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
    }

    public String getBookId() {
        return bookId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public OnListenProgress getProgressListener() {
        return progressListener;
    }

    public void setBookId(String id) {
        bookId = id;
    }

    public void setImageUrl(String img) {
        imageUrl = img;
    }

    public interface OnListenProgress{

        void onProgress(int progress, int total);

    }
}
