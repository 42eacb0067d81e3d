// Stand-in for Tencent's XG push SDK (com.tencent.android.tpush, not served by any registry). The push
// service is not here (see XGPushBaseReceiver for how a run plays its part): registration gives the
// device a token of its own, kept by XGPushConfig, reports it to the callback on the main thread and
// to the app's receiver; the activity that a tapped notification opened finds the click in its extras.
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public final class XGPushManager {

    private XGPushManager() {
    }

    /**
     * Registers the device for push: the callback's onSuccess gets the device token, and the app's
     * receiver its onRegisterResult.
     */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final Context app = context.getApplicationContext();
        final String token = XGPushConfig.registerToken(app);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(token, 0);
                }
                app.sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                        .setPackage(app.getPackageName())
                        .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK, XGPushBaseReceiver.FEEDBACK_REGISTER)
                        .putExtra(XGPushBaseReceiver.EXTRA_TOKEN, token));
            }
        });
    }

    /**
     * The notification click that opened the activity, handed over once; null when it was not
     * opened from a notification (or the click was already handed over).
     */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.getBooleanExtra(XGPushBaseReceiver.EXTRA_CLICKED, false)) {
            return null;
        }
        intent.removeExtra(XGPushBaseReceiver.EXTRA_CLICKED);
        return new XGPushClickedResult(intent.getLongExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 0L),
                intent.getLongExtra(XGPushBaseReceiver.EXTRA_ACTION_TYPE, 0L),
                intent.getStringExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT));
    }

    /**
     * Tells the SDK the activity has stopped; nothing to do here.
     */
    public static void onActivityStoped(Activity activity) {
    }
}
