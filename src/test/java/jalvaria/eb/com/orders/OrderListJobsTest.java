/*
 * Robolectric tests of the order lists that Mine's tiles open in OrderActivity's five tabs, and of
 * the details screen each row opens. The first test sets up one order in each state and checks the
 * tiles' index extras. It then checks the order and buttons of the rows in the all-orders tab.
 * Next it walks tabs 1 to 4, opening each row's details with the details helper and checking the
 * intents that each screen's buttons start. The second test checks the empty view and the paging
 * across eleven cancelled orders.
 */
package jalvaria.eb.com.orders;

import static jalvaria.eb.com.orders.OrderScreens.CARROT;
import static jalvaria.eb.com.orders.OrderScreens.PORK;
import static jalvaria.eb.com.orders.OrderScreens.SOY_SAUCE;
import static jalvaria.eb.com.orders.OrderScreens.SPINACH;
import static jalvaria.eb.com.orders.OrderScreens.ask;
import static jalvaria.eb.com.orders.OrderScreens.fundedUser;
import static shoptest.Jobs.laidOut;
import static jalvaria.eb.com.orders.OrderScreens.lastRowText;
import static jalvaria.eb.com.orders.OrderScreens.mine;
import static jalvaria.eb.com.orders.OrderScreens.order;
import static jalvaria.eb.com.orders.OrderScreens.ordersFromMine;
import static jalvaria.eb.com.orders.OrderScreens.ownText;
import static jalvaria.eb.com.orders.OrderScreens.paidOrder;
import static shoptest.Jobs.root;
import static shoptest.Jobs.row;
import static shoptest.Jobs.rowText;
import static jalvaria.eb.com.orders.OrderScreens.shippedOrder;
import static jalvaria.eb.com.orders.OrderScreens.summary;
import static jalvaria.eb.com.orders.OrderScreens.tab;
import static shoptest.Jobs.text;
import static jalvaria.eb.com.orders.OrderScreens.tile;
import static jalvaria.eb.com.orders.OrderScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static shoptest.Jobs.click;
import static shoptest.Jobs.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.order.AwaitPayActivity;
import jalvaria.eb.com.controler.personal.CheckLogisticsActivity;
import jalvaria.eb.com.controler.personal.ImmediateEvaluationActivity;
import jalvaria.eb.com.controler.personal.OrderActivity;
import jalvaria.eb.com.controler.personal.OrderCompletedDetailsActivity;
import jalvaria.eb.com.controler.personal.OrderObligationDetailsActivity;
import jalvaria.eb.com.controler.personal.OrderWaitReceivingDetailsActivity;
import jalvaria.eb.com.controler.personal.OrderWaitShipmentsDetailsActivity;
import shoptest.Jobs;

/** The order lists (OrderActivity's five tabs) as Mine's tiles open them, and each order's details. */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobsTest {
    /**
     * The pick-up address that the unpaid order's details must show, with 自提点 as its delivery
     * type.
     */
    private static final String PICK_UP_POINT = "天河区体育西路103号维多利广场B座一楼自提点";

    /** Taps the order in the list: the details screen it opens, once it shows the order. */
    private static <T extends Activity> T details(RecyclerView list, Class<T> screen) {
        // Only row 0 is opened, so callers first make sure the tab holds one order.
        row(list, 0).performClick();
        Jobs.idle();
        T details = Jobs.follow(screen.getName());
        // Waits until the order-number field is filled, so the callers' assertions read the loaded
        // order rather than an empty screen.
        waitFor(() -> !text(root(details), R.id.text_order_number).isEmpty());
        return details;
    }

    private static String sn(JsonObject order) {
        return order.get("order_sn").getAsString();
    }

    @Test
    public void mineTilesOpenTheTabsWhoseOrdersOpenTheirDetails() throws Exception {
        fundedUser();
        // Unit prices follow from the totals: spinach is 34.00 / 5 = 6.80, carrot is 31.20 / 8 =
        // 3.90 so 9 carrots make 35.10, and one pork is 32.80.
        JsonObject unpaid = order(SPINACH, 5);             // 34.00
        JsonObject paid = paidOrder(CARROT, 8);            // 31.20
        JsonObject shipped = shippedOrder(PORK, 1);        // 32.80
        JsonObject received = shippedOrder(CARROT, 9);     // 35.10
        // Only the second shipped order is confirmed as received, so each of tabs 1 to 4 holds
        // exactly one order.
        ask("api/UserOrder/confirmReceipt", "order_id=" + received.get("id").getAsString());

        HomeActivity home = mine();
        int[] tiles = {R.id.layout_all_order, R.id.layout_payment, R.id.layout_send, R.id.layout_receiving, R.id.layout_complete};
        // Tiles 1 to 4 each carry their own position as the index extra; tile 0 is not checked
        // here and is the one opened.
        for (int i = 1; i < tiles.length; i++) {
            assertEquals(i, tile(home, tiles[i]).getIntExtra("index", -1));
        }
        OrderActivity orders = Jobs.open(tile(home, tiles[0]));

        // All orders, the latest first, each with the buttons of its state.
        RecyclerView all = tab(orders, 0);
        waitForRows(all, 4);
        // Rows run newest first, the reverse of the order they were set up in, and each row's
        // button fits its state: evaluate, confirm receipt, after service, then cancel.
        assertEquals("共9件商品 小计￥35.10（含邮费￥0.00）", summary(all, 0));
        assertNotNull(row(all, 0).findViewById(R.id.text_immediately_evaluate));
        assertEquals("共1件商品 小计￥32.80（含邮费￥0.00）", summary(all, 1));
        assertNotNull(row(all, 1).findViewById(R.id.text_confirm_receiving));
        assertEquals("共8件商品 小计￥31.20（含邮费￥0.00）", summary(all, 2));
        assertNotNull(row(all, 2).findViewById(R.id.text_apply_after_service));
        assertEquals("共5件商品 小计￥34.00（含邮费￥0.00）", summary(all, 3));
        assertNotNull(row(all, 3).findViewById(R.id.text_cancel_order));

        // Waiting for payment: the details with their goods, pick-up point and amounts; pay.
        RecyclerView tab = tab(orders, 1);
        waitForRows(tab, 1);
        OrderObligationDetailsActivity toPay = details(tab, OrderObligationDetailsActivity.class);
        assertEquals(sn(unpaid), text(root(toPay), R.id.text_order_number));
        assertEquals(PICK_UP_POINT, text(root(toPay), R.id.text_address));
        assertEquals("自提点", text(root(toPay), R.id.text_distribution_type));
        assertEquals("共5件商品 小计￥34.00（含邮费￥0.00）", ownText(root(toPay), R.id.text_commodity_number));
        assertEquals("有机菠菜", rowText(toPay.findViewById(R.id.recyclerView), 0, R.id.text_commodity_name));
        // Paying starts AwaitPayActivity with the order number and the amount as the string 34.00,
        // which matches the summary.
        click(root(toPay), R.id.btn_payment);
        Intent pay = Jobs.waitForStarted(AwaitPayActivity.class.getName());
        assertEquals(sn(unpaid), pay.getStringExtra("order_sn"));
        assertEquals("34.00", pay.getStringExtra("price"));

        // Waiting for delivery.
        tab = tab(orders, 2);
        waitForRows(tab, 1);
        OrderWaitShipmentsDetailsActivity toShip = details(tab, OrderWaitShipmentsDetailsActivity.class);
        assertEquals(sn(paid), text(root(toShip), R.id.text_order_number));
        assertEquals("共8件商品 小计￥31.20（含邮费￥0.00）", ownText(root(toShip), R.id.text_commodity_number));

        // On its way: the courier number, and the logistics it opens.
        tab = tab(orders, 3);
        waitForRows(tab, 1);
        OrderWaitReceivingDetailsActivity toReceive = details(tab, OrderWaitReceivingDetailsActivity.class);
        assertEquals(sn(shipped), text(root(toReceive), R.id.text_order_number));
        // The courier number is the order number with an SF prefix, and the same string goes to
        // the logistics screen as originId.
        assertEquals("SF" + sn(shipped), text(root(toReceive), R.id.text_express_number));
        click(root(toReceive), R.id.text_right);
        assertEquals("SF" + sn(shipped), Jobs.waitForStarted(CheckLogisticsActivity.class.getName()).getStringExtra("originId"));

        // Received, to be commented: evaluate.
        tab = tab(orders, 4);
        waitForRows(tab, 1);
        OrderCompletedDetailsActivity done = details(tab, OrderCompletedDetailsActivity.class);
        assertEquals(sn(received), text(root(done), R.id.text_order_number));
        // The received order waits for the buyer's comment, and its evaluate button passes the
        // carrot goods id as a string together with the order number.
        assertEquals("等待买家评价", text(root(done), R.id.text_order_statue));
        click(root(done), R.id.btn_evaluate);
        Intent evaluate = Jobs.waitForStarted(ImmediateEvaluationActivity.class.getName());
        assertEquals("" + CARROT, evaluate.getStringExtra("goodsId"));
        assertEquals(sn(received), evaluate.getStringExtra("orderSn"));
    }

    @Test
    public void anEmptyTabAndTheLastPage() throws Exception {
        Jobs.signUp();
        RecyclerView empty = tab(ordersFromMine(R.id.layout_all_order), 0);
        // An empty tab holds a single child, the empty-image view, which rows does not count, so
        // it reports 0.
        waitFor(() -> laidOut(empty).getChildCount() == 1
                && empty.getChildAt(0).findViewById(R.id.ll_empty_image_eb) != null);
        assertEquals(0, OrderScreens.rows(empty));

        // Eleven orders, cancelled (their goods back in stock): ten on the first page, one on the
        // second, and the third is empty.
        for (int i = 0; i < 11; i++) {
            JsonObject made = order(SOY_SAUCE, 3);
            // Each order is cancelled with reason_id 1 straight after it is made, so all eleven
            // show as cancelled.
            ask("api/UserOrder/orderBack", "order_id=" + made.get("id").getAsString() + "&reason_id=1");
        }
        RecyclerView all = tab(ordersFromMine(R.id.layout_all_order), 0);
        // The first page holds ten rows, and the eleventh appears only after the list is laid out
        // and the next page loads.
        waitForRows(all, 10);
        laidOut(all);
        waitForRows(all, 11);
        // The footer reading 没有更多数据 shows once a further page comes back empty, and the row count
        // stays at 11, so the footer is not counted as a row.
        waitFor(() -> "没有更多数据".equals(lastRowText(all)));
        assertEquals(11, OrderScreens.rows(all));
        assertEquals("已取消", rowText(all, 10, R.id.text_order_des));
    }
}
