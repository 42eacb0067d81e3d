// Stand-in for Tencent's XG push SDK (com.tencent.android.tpush, not served by any registry): the
// receiver an app extends for push events. The push service is not here; a run plays its part by
// sending the app's receiver a broadcast (action com.tencent.android.tpush.action.PUSH_MESSAGE, to the
// app's package) with the message in its extras: "push_type" ("text" for a pass-through message, else
// a notification), "msg_id" (long), "title", "content", "custom_content" (JSON text) and "activity"
// (the class a tapped notification opens; the app's launcher when absent).
// A text message goes to onTextMessage. A notification is shown with the NotificationManager and goes
// to onNotifactionShowedResult; tapping it (or clearing it) broadcasts
// com.tencent.android.tpush.action.FEEDBACK with "feedback" = "clicked" and "action_type" 0 (or 2),
// which goes to onNotifactionClickedResult and, when tapped, opens the notification's activity with
// the click in its extras (read by XGPushManager.onActivityStarted). A FEEDBACK with "feedback" =
// "register" and "token" (sent by XGPushManager.registerPush) goes to onRegisterResult.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    static final String EXTRA_PUSH_TYPE = "push_type";
    static final String EXTRA_MSG_ID = "msg_id";
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_CONTENT = "content";
    static final String EXTRA_CUSTOM_CONTENT = "custom_content";
    static final String EXTRA_ACTIVITY = "activity";
    static final String EXTRA_FEEDBACK = "feedback";
    static final String EXTRA_ACTION_TYPE = "action_type";
    static final String EXTRA_TOKEN = "token";
    /**
     * Marks the extras of an activity that a tapped notification opened.
     */
    static final String EXTRA_CLICKED = "tpush_clicked";
    static final String FEEDBACK_REGISTER = "register";
    static final String FEEDBACK_CLICKED = "clicked";

    /**
     * Action types of a click: the notification was tapped, or cleared.
     */
    private static final long ACTION_OPENED = 0L;
    private static final long ACTION_CLEARED = 2L;
    /**
     * The notification action type of every notification here: it opens an activity.
     */
    private static final int NOTIFICATION_ACTION_ACTIVITY = 1;
    private static final String CHANNEL_ID = "tpush";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            long msgId = intent.getLongExtra(EXTRA_MSG_ID, 0L);
            String title = intent.getStringExtra(EXTRA_TITLE);
            String content = intent.getStringExtra(EXTRA_CONTENT);
            String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
            if ("text".equals(intent.getStringExtra(EXTRA_PUSH_TYPE))) {
                onTextMessage(context, new XGPushTextMessage(title, content, customContent));
            } else {
                String activity = intent.getStringExtra(EXTRA_ACTIVITY);
                if (activity == null) {
                    activity = launcherOf(context);
                }
                showNotification(context, msgId, title, content, activity, customContent);
                onNotifactionShowedResult(context, new XGPushShowedResult(msgId, title, content,
                        NOTIFICATION_ACTION_ACTIVITY, activity, customContent));
            }
        } else if (ACTION_FEEDBACK.equals(intent.getAction())) {
            String feedback = intent.getStringExtra(EXTRA_FEEDBACK);
            if (FEEDBACK_REGISTER.equals(feedback)) {
                onRegisterResult(context, 0, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN)));
            } else if (FEEDBACK_CLICKED.equals(feedback)) {
                long msgId = intent.getLongExtra(EXTRA_MSG_ID, 0L);
                long actionType = intent.getLongExtra(EXTRA_ACTION_TYPE, ACTION_OPENED);
                String customContent = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
                onNotifactionClickedResult(context, new XGPushClickedResult(msgId, actionType, customContent));
                String activity = intent.getStringExtra(EXTRA_ACTIVITY);
                if (actionType == ACTION_OPENED && activity != null) {
                    Intent open = new Intent()
                            .setComponent(new ComponentName(context.getPackageName(), activity))
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(EXTRA_CLICKED, true)
                            .putExtra(EXTRA_MSG_ID, msgId)
                            .putExtra(EXTRA_ACTION_TYPE, actionType)
                            .putExtra(EXTRA_CUSTOM_CONTENT, customContent);
                    context.startActivity(open);
                }
            }
        }
    }

    private static String launcherOf(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch == null || launch.getComponent() == null ? null : launch.getComponent().getClassName();
    }

    /**
     * Shows the message in the notification bar; tapping or clearing it is reported back as a
     * FEEDBACK broadcast to the app.
     */
    private static void showNotification(Context context, long msgId, String title, String content,
                                         String activity, String customContent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(feedback(context, msgId, ACTION_OPENED, activity, customContent))
                .setDeleteIntent(feedback(context, msgId, ACTION_CLEARED, activity, customContent));
        manager.notify((int) msgId, builder.build());
    }

    private static PendingIntent feedback(Context context, long msgId, long actionType, String activity,
                                          String customContent) {
        Intent intent = new Intent(ACTION_FEEDBACK)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_FEEDBACK, FEEDBACK_CLICKED)
                .putExtra(EXTRA_MSG_ID, msgId)
                .putExtra(EXTRA_ACTION_TYPE, actionType)
                .putExtra(EXTRA_ACTIVITY, activity)
                .putExtra(EXTRA_CUSTOM_CONTENT, customContent);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, (int) (msgId * 2 + actionType / 2), intent, flags);
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult message);
}
