/*
 * Shows a short toast with whatever context the caller supplies.
 */
package lib.shared.common.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * SDK 提示（主线程调用）
 */
public class ToastUtils {
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
