/*
 * Ad gate that reads the locally stored login state and user profile through UserInfoHelper.
 */
package app.lib.common.utils;

import android.content.Context;

import com.renlemex.common.UserInfoHelper;
import com.renlemex.common.bean.UserInfoBean;

public class AdUtils {

    /**
     * 会员（已登录且用户类型为 2）免广告，其余用户各广告位都展示
     */
    public static boolean isAdEnabled(Context context, String position) {
        if (!UserInfoHelper.getInstance().isLogin(context)) {
            return true;
        }
        UserInfoBean bean = UserInfoHelper.getInstance().getInfoBean(context);
        // A logged-in user whose stored profile is missing still sees ads; only type 2 turns them
        // off.
        return bean == null || bean.getType() != 2;
    }
}
