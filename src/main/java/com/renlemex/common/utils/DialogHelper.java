/*
 * Holds at most one ProgressDialog: show closes the current one first, so two show calls leave
 * only the second visible.
 */
package com.renlemex.common.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 全局唯一的进度提示框：show 显示带文字的提示（已有的先关掉），dismiss 关闭。
 */
public class DialogHelper {
    private static final DialogHelper instance = new DialogHelper();
    private ProgressDialog dialog;

    public static DialogHelper getInstance() {
        return instance;
    }

    public void show(Activity activity, String msg) {
        dismiss();
        // The old dialog is already closed by this point, so a null or finishing activity ends
        // with no dialog at all.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.setMessage(msg);
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
