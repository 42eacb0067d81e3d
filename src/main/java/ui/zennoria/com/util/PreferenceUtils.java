package ui.zennoria.com.util;

import android.content.Context;
import android.content.SharedPreferences;

import ui.zennoria.com.App;

/**
 * The app's key-value store (login state, cart count, flags), kept in one SharedPreferences file
 * of the application.
 */
public class PreferenceUtils {

    private static final String PREFERENCE_NAME = "config";

    private static SharedPreferences getPreferences() {
        return App.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存，写入完成后返回
     */
    public static void commit(String key, String value) {
        getPreferences().edit().putString(key, value).commit();
    }

    /**
     * 读取，没有时返回默认值
     */
    public static String getValue(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }
}
