/*
 * Package helpers for apps the SDK downloads, installs and launches. Downloaded apks live at
 * downloadDir/packageName.apk, and the download check and the download writer both build that path
 * from the same two helpers.
 */
package lib.shared.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

/**
 * SDK 应用工具：安装/下载检查、下载目录、apk 文件名、启动应用、安装意图
 */
public class AppUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, and that maps to
            // false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isApkDownloaded(Context context, String packageName) {
        // isFile is false for a missing path or a directory. A .part file still being written has
        // a different name and does not count.
        return new File(getDownloadDir(context), getApkFileName(packageName)).isFile();
    }

    public static String getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir("download");
        // External app storage can be unavailable and return null. In that case a download folder
        // under the internal files directory is used.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "download");
        }
        return dir.getPath();
    }

    public static String getApkFileName(String packageName) {
        // Example: com.example.game becomes com.example.game.apk.
        return packageName + ".apk";
    }

    /**
     * 启动已安装的应用，未安装或无启动页返回 false
     */
    public static boolean startApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        // NEW_TASK lets a context that is not an activity start the launch intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static Intent getInstallIntent(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        return intent;
    }
}
