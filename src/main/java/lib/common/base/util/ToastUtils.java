/*
 * Shows a short toast using the application instance as its context, so no activity is needed.
 */
package lib.common.base.util;

import android.widget.Toast;

import com.pelsavo.novel.app.MyApplication;

/**
 * 短提示
 */
public class ToastUtils {

    public static void show(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
