// Stand-in for Tencent's XG push SDK (com.tencent.android.tpush, not served by any registry): the
// device's push token. The push service is not here, so the first registration makes the token on
// the device (a random one, kept in the SDK's own preferences file).
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class XGPushConfig {

    private static final String PREFERENCES = "tpush_stand_in";
    private static final String KEY_TOKEN = "token";

    private XGPushConfig() {
    }

    /**
     * The device's push token; empty until the device has registered.
     */
    public static String getToken(Context context) {
        return preferences(context).getString(KEY_TOKEN, "");
    }

    /**
     * The device's token, made on its first registration.
     */
    static synchronized String registerToken(Context context) {
        String token = getToken(context);
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            preferences(context).edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
