/*
 * Receives the push service's callbacks and mostly logs their outcome, sometimes also showing a
 * short toast. The notification-shown callback does the real work. It copies the message into an
 * XGNotification, reads a numeric "type" from the custom JSON and updates shared preferences to
 * match. It then broadcasts the custom content and message id through a single Intent that the
 * instance keeps. The click callback clears every notification this app has posted before it looks
 * at the message.
 */
package jalvaria.eb.com.receiver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import ui.zennoria.com.util.LogUtils;
import ui.zennoria.com.util.PreferenceUtils;

import jalvaria.eb.com.data.model.XGNotification;

public class MessageReceiver extends XGPushBaseReceiver {

    public static final String LogTag = "TPushReceiver";
    /**
     * One Intent is reused for every shown notification, so each broadcast carries the extras of
     * the latest message, which replace the previous values.
     */
    private Intent intent = new Intent("jalvaria.eb.com.activity.UPDATE_LISTVIEW");

    private void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRegisterResult(Context context, int errorCode,
                                 XGPushRegisterResult message) {
        // A null context or message means there is nothing to report, so the callback returns
        // without logging.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // An error code of 0 means success; any other value is logged together with the message.
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            message.getToken();
        } else {
            text = message + "注册失败错误码：" + errorCode;
        }
        Log.d(LogTag, text);
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Log.d(LogTag, text);

    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Log.d(LogTag, text);
        // Of the tag callbacks, this is the only one that also shows a toast.
        show(context, text);
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        // The "key" value is logged only when custom content is present, parses as a JSON object
        // and has a non-null "key". A parse failure is printed, and the message is still logged
        // and shown.
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d("LC", "++++++++++++++++透传消息");
        Log.d(LogTag, text);
        show(context, text);
    }

    @Override
    public void onNotifactionClickedResult(Context context,
                                           XGPushClickedResult message) {
        Log.e("LC", "+++++++++++++++ 通知被点击 跳转到指定页面。");
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This runs before the null checks below, so every notification is cleared even when there
        // is nothing else to handle.
        mNotificationManager.cancelAll();

        if (context == null || message == null) {
            return;
        }
        String text = "";
        // Action type 0 is an open and 2 is a clear; any other type leaves the text empty, and
        // only that empty text is logged.
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == 2L) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }
        // 获取自定义key-value
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Log.d(LogTag, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.d(LogTag, text);
    }

    @Override
    public void onNotifactionShowedResult(Context context,
                                          XGPushShowedResult message) {
        if (context == null || message == null) {
            return;
        }
        XGNotification notific = new XGNotification();
        notific.setMsg_id(message.getMsgId());
        notific.setTitle(message.getTitle());
        notific.setContent(message.getContent());

        // Android
        notific.setNotificationActionType(message.getNotificationActionType());
        notific.setActivity(message.getActivity());

        // The timestamp uses the device's default time zone and locale, in the form 2020-01-31
        // 13:05:09.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String update_time = sdf.format(Calendar.getInstance().getTime());
        notific.setUpdate_time(update_time);

        if (message.getCustomContent() != null) {
            // Custom content that is not a JSON object is treated as having no type. The type
            // checks compare the element's toString form, so a JSON string value keeps its
            // quotes and does not equal 201, 202 or 203.
            JsonObject jsonObject = new JsonObject();
            try {
                JsonElement element = new JsonParser().parse(message.getCustomContent());
                if (element.isJsonObject()) {
                    jsonObject = element.getAsJsonObject();
                }
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
            //如果，这条推送是推活动的话，那么只保存最后一条，并记录下ID号；
            if (jsonObject.get("type") != null && jsonObject.get("type").toString().equals("201")) {
                //保存活动推送的push_message_id 到xml文件中去
                PreferenceUtils.commit("push_message_id", message.getMsgId() + "");
                // Both keys are overwritten, so only the most recent type-201 push is kept.
                PreferenceUtils.commit("push_message_customContent", message.getCustomContent());
            } else if (jsonObject.get("type") != null && jsonObject.get("type").toString().equals("202")) {
                //优惠券推送：这里不做处理

            } else if (jsonObject.get("type") != null && jsonObject.get("type").toString().equals("203")) {
                //如果，这条推送是系统消息的话，系统消息数加一；
                int push_system_message_num = 0;
                // The counter is stored as a decimal string and defaults to "0". For example, "0"
                // becomes "1" and "4" becomes "5"; the stored value must parse as an int.
                String push_system_message_numTemp = PreferenceUtils.getValue("push_system_message_num", "0");

                if (push_system_message_numTemp.equals("0")) {
                    PreferenceUtils.commit("push_system_message_num", "1");
                } else {
                    push_system_message_num = Integer.valueOf(push_system_message_numTemp) + 1;
                    PreferenceUtils.commit("push_system_message_num", push_system_message_num + "");
                }
            }
        }
        // CustomContent is put into the broadcast even when it is null; MessageId is sent as a
        // string.
        intent.putExtra("CustomContent", message.getCustomContent());
        intent.putExtra("MessageId", message.getMsgId() + "");
        context.sendBroadcast(intent);

        LogUtils.s(LogTag, message.toString());
        Log.d("LC", "+++++++++++++++++++++++++++++展示通知的回调");
    }
}
