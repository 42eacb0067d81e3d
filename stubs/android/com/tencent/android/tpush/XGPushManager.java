// Stand-in for Tencent's XG push SDK (com.tencent.android.tpush, not served by any registry). There is
// no push service here: registration fails (reported on the main thread) and no notification is ever
// shown, so none is ever clicked.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class XGPushManager {

    /**
     * The error code this stand-in reports: no push service to register with.
     */
    private static final int ERROR_NO_SERVICE = -1;

    private XGPushManager() {
    }

    /**
     * Registers the device for push; here the callback's onFail is called.
     */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(null, ERROR_NO_SERVICE, "no push service on this device");
            }
        });
    }

    /**
     * The notification click that opened the activity, if any; none here, so null.
     */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        return null;
    }

    /**
     * Tells the SDK the activity has stopped; nothing to do here.
     */
    public static void onActivityStoped(Activity activity) {
    }
}
