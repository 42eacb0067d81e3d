package ui.zennoria.com.util;

import android.util.Log;

/**
 * Debug log. Android cuts a log line at about 4000 characters, so a long message (a server
 * answer) is written in pieces.
 */
public class LogUtils {

    private static final int MAX_LENGTH = 3000;

    private static final boolean DEBUG = true;

    public static void s(String tag, String msg) {
        if (!DEBUG || msg == null) {
            return;
        }
        for (int start = 0; start < msg.length(); start += MAX_LENGTH) {
            Log.i(tag, msg.substring(start, Math.min(msg.length(), start + MAX_LENGTH)));
        }
    }
}
