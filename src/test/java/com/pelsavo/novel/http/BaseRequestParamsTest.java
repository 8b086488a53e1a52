/*
 * Robolectric tests of the static helpers in BaseRequestParams: getParams, getEntityStr and
 * getInitAdMap, plus a LoadDoor check. The class keeps static state, so setUp clears the cached
 * wifimac before each test. Users are stored through UserInfoHelper and strings through
 * AppReadFiled, and setSid writes the APP_SID meta-data that getParams is expected to read.
 */
package com.pelsavo.novel.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;


import com.google.gson.Gson;
import com.jd.sec.startId.LoadDoor;
import com.renlemex.common.UserInfoHelper;
import com.renlemex.common.bean.UserInfoBean;
import com.renlemex.common.utils.AppReadFiled;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class BaseRequestParamsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Clearing the static cache forces the next getParams to read the saved or device MAC
        // again instead of reusing one from an earlier test.
        BaseRequestParams.wifimac = "";
    }

    /**
     * After this, getParams carries the user's uid and dev, and getInitAdMap carries the token.
     */
    private void storeUser(String json) {
        UserInfoHelper.getInstance().saveInfoObj(context, new Gson().fromJson(json, UserInfoBean.class));
    }

    private void setSid(String sid) {
        // Edits the package's ApplicationInfo in place through the shadow package manager,
        // creating the metaData bundle on first use.
        android.content.pm.ApplicationInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo;
        if (info.metaData == null) {
            info.metaData = new android.os.Bundle();
        }
        info.metaData.putString("APP_SID", sid);
    }

    @Test
    public void getParamsFillsTheGivenMapAndCountsCalls() {
        HashMap<String, String> given = new HashMap<>();
        given.put("page", "2");
        int before = BaseRequestParams.count;
        HashMap<String, String> params = BaseRequestParams.getParams(given);
        // The given map is filled and returned, not copied.
        assertSame(given, params);
        assertEquals(before + 1, BaseRequestParams.count);
        assertEquals("2", params.get("page"));
        // The uid key is absent while no user is stored.
        assertFalse("a guest has no uid", params.containsKey("uid"));
        assertEquals(context.getString(com.pelsavo.novel.R.string.app_sid), params.get("r"));
        assertEquals(context.getPackageName(), params.get("package_name"));
        assertEquals("" + context.getResources().getDisplayMetrics().widthPixels, params.get("screen_width"));
        assertTrue(params.containsKey("network_type") && params.containsKey("time") && params.containsKey("android_id"));

        storeUser("{\"uid\":\"7\",\"dev\":\"d1\",\"token\":\"t\"}");
        // A null map is accepted, and the stored user's uid and dev now appear.
        params = BaseRequestParams.getParams(null);
        assertEquals("7", params.get("uid"));
        assertEquals("d1", params.get("dev"));
    }

    @Test
    public void wifiMacIsReadOnceAndSaved() {
        // The first call finds the cache empty, reads a MAC and saves it under wifimac; later
        // calls reuse that value.
        BaseRequestParams.getParams(null);
        String saved = AppReadFiled.getInstance().getString(context, "wifimac");
        assertNotEquals("", saved);
        assertEquals(saved, BaseRequestParams.getParams(null).get("wifi_mac"));

        // With the cache cleared again, the saved value wins over the device, so aa:bb comes back
        // as wifi_mac.
        BaseRequestParams.wifimac = "";
        AppReadFiled.getInstance().saveString(context, "wifimac", "aa:bb");
        assertEquals("aa:bb", BaseRequestParams.getParams(null).get("wifi_mac"));
    }

    @Test
    public void sidSuffixAddsAtMostOneServerKey() {
        // Each sid adds exactly one of the two server keys, and switching sid drops the other key.
        setSid("201000002");
        HashMap<String, String> params = BaseRequestParams.getParams(null);
        assertEquals("v1.0.0", params.get("__PRERELEASE__"));
        assertFalse(params.containsKey("__DEBUGSRV2__"));

        setSid("201000001");
        params = BaseRequestParams.getParams(null);
        assertEquals("1", params.get("__DEBUGSRV2__"));
        assertFalse(params.containsKey("__PRERELEASE__"));
    }

    @Test
    public void entityStrJoinsPairsWithAmpersands() {
        HashMap<String, String> given = new HashMap<>();
        given.put("a", "1");
        String entity = BaseRequestParams.getEntityStr(given);
        assertFalse(entity.startsWith("&"));
        assertTrue(("&" + entity + "&").contains("&a=1&"));
        // given.size() is read after the call, so it also counts any pairs the call puts into the
        // map; n pairs must give n - 1 ampersands.
        assertEquals(given.size() - 1, entity.chars().filter(c -> c == '&').count());
    }

    @Test
    public void initAdMapCarriesTokenOrNonEmptyGuestToken() {
        // With no user and no saved gtoken, gtoken is absent and uid is an empty string.
        assertFalse(BaseRequestParams.getInitAdMap().containsKey("gtoken"));
        assertEquals("", BaseRequestParams.getInitAdMap().get("uid"));

        AppReadFiled.getInstance().saveString(context, "gtoken", "g1");
        HashMap<String, String> map = BaseRequestParams.getInitAdMap();
        assertEquals("g1", map.get("gtoken"));
        assertFalse(map.containsKey("token"));

        // Once a user with a token is stored, token replaces gtoken.
        storeUser("{\"uid\":\"7\",\"token\":\"t\"}");
        map = BaseRequestParams.getInitAdMap();
        assertEquals("t", map.get("token"));
        assertFalse(map.containsKey("gtoken"));
    }

    @Test
    public void loadDoorAnswersEmptyWithoutItsNativeLibrary() {
        // Under Robolectric the native library is not loaded, so LoadDoor reports not loaded and
        // returns an empty sid.
        assertEquals("", LoadDoor.getInstance().getSidOrEmpty(context));
        assertFalse(LoadDoor.getInstance().isLoaded());
    }
}
