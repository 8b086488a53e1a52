package core.push.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelsavo.novel.app.MyApplication;

import java.util.UUID;

/**
 * Plain stand-in for the push service SDK (not served by any registry): it gives this install's
 * device id, made once and kept in its own preferences file.
 */
public class PushIdHelper {

    public static void requestId(ResultCallback<String> callback) {
        SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("push_device", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("device_id", id).apply();
        }
        callback.onResult(id);
    }
}
