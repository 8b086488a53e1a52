/*
 * Reads flags that other screens write into AppReadFiled storage, and maps item display names to
 * router paths.
 */
package app.lib.mine.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renlemex.common.utils.AppReadFiled;

public class MineConfigHelper {

    /**
     * 首页信息流向下滑过后为 true（首页写入 dongyixtag = 1）
     */
    public static boolean isScrollHome(Context context) {
        return AppReadFiled.getInstance().getInt(context, "dongyixtag") == 1;
    }

    /**
     * 记有待发体验券的标记 giveCoupontag 时为 true；发放后由 MineFragment 清空
     */
    public static boolean canIssueCoupons(Context context) {
        return !TextUtils.isEmpty(AppReadFiled.getInstance().getString(context, "giveCoupontag"));
    }

    /**
     * 我的页面条目的路由；"我的福利" 用福利页的路由，其余条目在 /qqjmine/ 下以名字为路由
     */
    public static String getRoute(String name) {
        // The route is the display name used verbatim, so renaming an item changes its path; for
        // example, 消息 becomes /qqjmine/消息.
        return "我的福利".equals(name) ? "/qqjwelfare/activity" : "/qqjmine/" + name;
    }
}
