package ui.zennoria.com.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * An id of this device, sent with a login. It is the system's ANDROID_ID; when the system has
 * none, a random id is made once and kept in the preferences.
 */
public class DeviceIDUtil {

    private static final String KEY_DEVICE_ID = "device_id";

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = PreferenceUtils.getValue(KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            PreferenceUtils.commit(KEY_DEVICE_ID, id);
        }
        return id;
    }
}
