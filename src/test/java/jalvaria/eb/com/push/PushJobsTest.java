/*
 * Tests push handling by broadcasting a PUSH_MESSAGE intent to the app's own package, then
 * checking notifications, saved preferences, dialogs and toasts. A coupon push (custom type 201)
 * posts a notification and opens PushCouponDialog on the home screen. If home is not open, its id
 * and custom content are kept in preferences, shown when home starts, then cleared. System pushes
 * (type 203) raise a stored counter, and their notification leads through home to the message
 * list. Text pushes show a toast and post no notification.
 */
package jalvaria.eb.com.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shoptest.Jobs.follow;
import static shoptest.Jobs.idle;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.waitForStarted;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.widget.PushCouponDialog;
import ui.zennoria.com.util.PreferenceUtils;

/**
 * Push messages. The push service is not here: a test plays its part by sending the broadcast that
 * the push stand-in hands to the app's MessageReceiver (see stubs' XGPushBaseReceiver).
 */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    private static final String HOME = HomeActivity.class.getName();
    /**
     * One coupon of money 20 with full 50, which the dialog titles 满50元减20元.
     */
    private static final String COUPONS = "{\"type\":201,\"data\":[{\"id\":3,\"coupon_id\":3,\"type\":1,\"money\":20,"
            + "\"full\":50,\"start_time\":\"2024-01-01\",\"end_time\":\"2024-12-31\",\"is_coupon\":0,\"content\":\"满减\"}]}";
    /**
     * Type 203 with no data: a system message.
     */
    private static final String SYSTEM_MESSAGE = "{\"type\":203}";

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The push service delivers a message to the app: a notification, or a pass-through text. */
    private static void push(String type, long msgId, String title, String content, String customContent, String activity) {
        // Each field is a plain extra; push_type chooses notification or text, and activity is a
        // class name for the notification to open, or null.
        Intent message = new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
                .setPackage(app().getPackageName())
                .putExtra("push_type", type)
                .putExtra("msg_id", msgId)
                .putExtra("title", title)
                .putExtra("content", content)
                .putExtra("custom_content", customContent)
                .putExtra("activity", activity);
        // idle runs the receiver and any work it posts before the caller asserts.
        app().sendBroadcast(message);
        idle();
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static PushCouponDialog shownCouponDialog() {
        // Keeps the last showing PushCouponDialog found; waitFor retries until one shows.
        PushCouponDialog[] shown = new PushCouponDialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof PushCouponDialog && dialog.isShowing()) {
                    shown[0] = (PushCouponDialog) dialog;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** The title of the first coupon row the dialog shows. */
    private static String firstCouponTitle(Dialog dialog) {
        RecyclerView list = findList(dialog.getWindow().getDecorView());
        // The list is measured at 720 wide and up to 2000 tall and laid out by hand, since an
        // unlaid RecyclerView binds no holders and position 0 would have none.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        return ((TextView) row.findViewById(R.id.tv_adapter_coupon_title)).getText().toString();
    }

    /**
     * Depth-first in child order; returns the first RecyclerView found, or null when there is
     * none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void homeRegistersForPushAndACouponPushShowsItsCouponsThere() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        // push_state "1" marks registration done; the saved token must equal the push SDK's token
        // and be non-empty.
        waitFor(() -> "1".equals(PreferenceUtils.getValue("push_state", "")));
        assertEquals(XGPushConfig.getToken(app()), PreferenceUtils.getValue("push_token", ""));
        assertFalse(PreferenceUtils.getValue("push_token", "").isEmpty());

        push("notification", 501, "送你优惠券", "新人专享", COUPONS, null);
        // The first notification posted, the coupon push's.
        Notification shown = notifications().getAllNotifications().get(0);
        assertEquals("送你优惠券", shown.extras.getString(Notification.EXTRA_TITLE));
        PushCouponDialog dialog = shownCouponDialog();
        assertEquals("满50元减20元", firstCouponTitle(dialog));
        // Shown, so no longer kept for later.
        assertNull(PreferenceUtils.getValue("push_message_id", null));
    }

    @Test
    public void aCouponPushWhileHomeIsClosedIsKeptAndShownWhenHomeOpens() {
        push("notification", 502, "送你优惠券", "新人专享", COUPONS, null);
        // With no home screen open, the message id is kept as text along with its custom content.
        assertEquals("502", PreferenceUtils.getValue("push_message_id", null));
        assertEquals(COUPONS, PreferenceUtils.getValue("push_message_customContent", null));

        Robolectric.buildActivity(HomeActivity.class).setup();
        assertEquals("满50元减20元", firstCouponTitle(shownCouponDialog()));
        assertNull(PreferenceUtils.getValue("push_message_id", null));
        assertNull(PreferenceUtils.getValue("push_message_customContent", null));
    }

    @Test
    public void systemMessagesAreCountedAndTheirNotificationOpensTheMessageList() throws Exception {
        push("notification", 601, "系统消息", "您的订单已发货", SYSTEM_MESSAGE, HOME);
        push("notification", 602, "系统消息", "您的订单已送达", SYSTEM_MESSAGE, HOME);
        // Each system push adds one to the stored count: two pushes give "2" and two
        // notifications.
        assertEquals("2", PreferenceUtils.getValue("push_system_message_num", ""));
        assertEquals(2, notifications().size());

        // Sending the first notification's intent clears every notification and opens home, which
        // then starts the message list.
        notifications().getAllNotifications().get(0).contentIntent.send();
        idle();
        assertEquals(0, notifications().size());
        follow(HOME);
        waitForStarted("jalvaria.eb.com.controler.personal.MessageListActivity");
    }

    @Test
    public void aTextMessageIsShownAsAToast() {
        push("text", 701, "提示", "今日特价已开始", "{\"key\":\"sale\"}", null);
        // The toast starts with 收到消息: and contains the push content; no notification is posted.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("收到消息:"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("今日特价已开始"));
        assertEquals(0, notifications().size());
    }
}
