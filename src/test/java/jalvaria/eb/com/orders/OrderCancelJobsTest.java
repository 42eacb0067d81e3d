/*
 * Robolectric tests of cancelling an unpaid order from the unpaid tab of OrderActivity, after
 * Jobs.signUp and an order placed with order(). A cancel made through the reason picker and one
 * made by the countdown running out both leave serverState at 8 and log the reason. Closing the
 * picker with btnCancel, or a refund the shop refuses, leaves the order at state 1.
 */
package jalvaria.eb.com.orders;

import static jalvaria.eb.com.orders.OrderScreens.SOY_SAUCE;
import static jalvaria.eb.com.orders.OrderScreens.logged;
import static jalvaria.eb.com.orders.OrderScreens.order;
import static jalvaria.eb.com.orders.OrderScreens.ordersFromMine;
import static shoptest.Jobs.pickerButton;
import static jalvaria.eb.com.orders.OrderScreens.refundScreen;
import static shoptest.Jobs.root;
import static shoptest.Jobs.rowText;
import static jalvaria.eb.com.orders.OrderScreens.serverState;
import static shoptest.Jobs.shownDialog;
import static jalvaria.eb.com.orders.OrderScreens.tab;
import static shoptest.Jobs.tapInRow;
import static shoptest.Jobs.text;
import static jalvaria.eb.com.orders.OrderScreens.waitForReasons;
import static jalvaria.eb.com.orders.OrderScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shoptest.Jobs.click;
import static shoptest.Jobs.pick;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.waitForToast;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.order.ApplyReturnsRefundActivity;
import jalvaria.eb.com.controler.personal.OrderActivity;
import shoptest.Jobs;

/** Cancelling an unpaid order: with a reason from the picker, by the countdown, or not at all. */
@RunWith(RobolectricTestRunner.class)
public class OrderCancelJobsTest {

    @Test
    public void cancellingAnUnpaidOrderWithAReasonRefreshesTheLists() throws Exception {
        Jobs.signUp();
        JsonObject order = order(SOY_SAUCE, 3);
        OrderActivity orders = ordersFromMine(R.id.layout_payment);
        RecyclerView unpaid = tab(orders, 1);
        waitForRows(unpaid, 1);
        // Only the ending of the countdown text is checked, because the minutes shown before it
        // depend on the time that has passed.
        assertTrue(rowText(unpaid, 0, R.id.tv_adapter_order_cancel_time).endsWith("分后未支付将取消订单"));
        // The cancel reasons load into the fragment behind the unpaid tab, and the picker below
        // chooses among them, so they must be there before the tap.
        waitForReasons(Jobs.field(orders, "orderObligationFragment"));

        tapInRow(unpaid, 0, R.id.text_cancel_order);
        shownDialog();
        pick("options1", "送货时间不合适");
        pickerButton("btnSubmit");
        // The cancelled order leaves the unpaid tab, and state 8 plus the log line with the chosen
        // reason confirm it on the shop's side.
        waitForRows(unpaid, 0);
        assertEquals(8, serverState(order));
        assertTrue(logged("order " + order.get("order_sn").getAsString() + " cancelled by user", ": 送货时间不合适"));
        // The other lists hear of it on the bus and load again.
        RecyclerView all = tab(orders, 0);
        // The wait holds until the all-orders tab has exactly one row and that row reads 已取消.
        waitFor(() -> OrderScreens.rows(all) == 1 && "已取消".equals(rowText(all, 0, R.id.text_order_des)));
    }

    @Test
    public void anUnpaidOrderPastItsTimeIsCancelledByTheCountdown() throws Exception {
        Jobs.signUp();
        JsonObject order = order(SOY_SAUCE, 3);
        OrderActivity orders = ordersFromMine(R.id.layout_payment);
        RecyclerView unpaid = tab(orders, 1);
        waitForRows(unpaid, 1);
        rowText(unpaid, 0, R.id.tv_adapter_order_cancel_time);

        // The shop's 30 minutes to pay go by on the screen's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        // The passing time alone, with no tap, empties the tab; the log line is the same one a
        // user's cancel writes, with the timeout reason in place of a picked one.
        waitForRows(unpaid, 0);
        assertEquals(8, serverState(order));
        assertTrue(logged("order " + order.get("order_sn").getAsString() + " cancelled by user", ": 订单超时未支付"));
    }

    @Test
    public void withoutAReasonNothingIsCancelledOrRefunded() throws Exception {
        Jobs.signUp();
        JsonObject order = order(SOY_SAUCE, 3);
        OrderActivity orders = ordersFromMine(R.id.layout_payment);
        RecyclerView unpaid = tab(orders, 1);
        waitForRows(unpaid, 1);

        // The reason picker closed without a choice cancels nothing.
        tapInRow(unpaid, 0, R.id.text_cancel_order);
        shownDialog();
        // btnCancel closes the picker without a choice, and the dialog must be gone at once.
        pickerButton("btnCancel");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Idled so that any work the close set off has run before the row count and state 1 are
        // checked.
        Jobs.idle();
        assertEquals(1, OrderScreens.rows(unpaid));
        assertEquals(1, serverState(order));

        // The refund screen, opened with the order's extras, asks for a reason first; an unpaid
        // order is then refused by the shop.
        ApplyReturnsRefundActivity refund = refundScreen("1");
        ShadowToast.reset();
        click(root(refund), R.id.text_confirm_refund);
        // The first confirm, made with no reason yet, is refused on the screen itself, so the
        // toast is read at once, with no wait.
        assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
        click(root(refund), R.id.ll_refund_cause);
        pick("options1", "商品质量问题");
        pickerButton("btnSubmit");
        // The picked reason shows on the screen before the second confirm.
        assertEquals("商品质量问题", text(root(refund), R.id.text_refund_cause));
        click(root(refund), R.id.text_confirm_refund);
        // This time the request reaches the shop, which refuses it for the unpaid order; the
        // screen stays open and the order stays at state 1.
        waitForToast("该订单不能申请退款");
        assertFalse(refund.isFinishing());
        assertEquals(1, serverState(order));
    }
}
