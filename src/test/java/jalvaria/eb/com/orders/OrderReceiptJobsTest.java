/*
 * Drives the order screens as a signed-in user under Robolectric, checking both the screen and the
 * server. Each test first builds its user and orders with server requests from the OrderScreens
 * helpers: it gets a funded or new user, then makes, pays and ships orders, cancels one, confirms
 * receipt or adds a comment. Only then does it open 我的, an order tile and one tab of
 * OrderActivity. It taps a button in a row, answers the dialog or follows the screen that starts,
 * and checks what the server now holds. That order of calls matters, because ask sends the token
 * the sign-up left in the preferences.
 */
package jalvaria.eb.com.orders;

import static jalvaria.eb.com.orders.OrderScreens.CARROT;
import static jalvaria.eb.com.orders.OrderScreens.PORK;
import static jalvaria.eb.com.orders.OrderScreens.SOY_SAUCE;
import static jalvaria.eb.com.orders.OrderScreens.SPINACH;
import static jalvaria.eb.com.orders.OrderScreens.ask;
import static jalvaria.eb.com.orders.OrderScreens.mine;
import static jalvaria.eb.com.orders.OrderScreens.order;
import static jalvaria.eb.com.orders.OrderScreens.tile;
import static jalvaria.eb.com.orders.OrderScreens.fundedUser;
import static jalvaria.eb.com.orders.OrderScreens.ordersFromMine;
import static jalvaria.eb.com.orders.OrderScreens.profile;
import static shoptest.Jobs.root;
import static jalvaria.eb.com.orders.OrderScreens.serverState;
import static jalvaria.eb.com.orders.OrderScreens.shippedOrder;
import static shoptest.Jobs.shownDialog;
import static jalvaria.eb.com.orders.OrderScreens.tab;
import static shoptest.Jobs.tapInRow;
import static shoptest.Jobs.text;
import static jalvaria.eb.com.orders.OrderScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static shoptest.Jobs.click;
import static shoptest.Jobs.waitFor;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.personal.CheckLogisticsActivity;
import jalvaria.eb.com.controler.personal.OrderActivity;
import jalvaria.eb.com.controler.personal.OrderFinishActivity;
import jalvaria.eb.com.data.source.remote.logistics.view.LogisticsData;
import jalvaria.eb.com.data.source.remote.logistics.view.NodeProgressAdapter;
import jalvaria.eb.com.data.source.remote.logistics.view.NodeProgressView;
import shoptest.Jobs;

/** Orders on their way and after: confirming receipt, logistics, buying again, deleting a finished order. */
@RunWith(RobolectricTestRunner.class)
public class OrderReceiptJobsTest {

    @Test
    public void confirmingReceiptOpensTheFinishScreenWithThePointsEarned() throws Exception {
        fundedUser();
        // Eight carrots at 3.90 make this order; the points checked below are the whole part of
        // that amount.
        JsonObject order = shippedOrder(CARROT, 8);     // 31.20
        String sn = order.get("order_sn").getAsString();
        OrderActivity orders = ordersFromMine(R.id.layout_receiving);
        // Tab 3 is the one before completed (4), where shipped orders wait for receipt.
        RecyclerView list = tab(orders, 3);
        // Row 0 exists only after the server's list answer is shown, so tapping before this wait
        // would find no row.
        waitForRows(list, 1);

        tapInRow(list, 0, R.id.text_confirm_receiving);
        // The receipt dialog names the order by its number, which ties the dialog to the order
        // this test shipped.
        View dialog = shownDialog().getWindow().getDecorView();
        assertEquals("订单号:" + sn, text(dialog, R.id.tv_dialog_order_sn));
        dialog.findViewById(R.id.btn_dialog_confirm_receiving).performClick();

        // Taking the started intent first lets the extras be checked before Jobs.open builds the
        // finish screen from that same intent.
        Intent finish = Jobs.waitForStarted(OrderFinishActivity.class.getName());
        assertEquals("31", finish.getStringExtra("integral"));
        OrderFinishActivity finished = Jobs.open(finish);
        assertEquals("恭喜您获得31积分", text(root(finished), R.id.tv_hint));
        assertEquals("订单号:" + sn, text(root(finished), R.id.tv_order_sn));
        assertEquals(4, serverState(order));
        // Exactly 31 means the user from fundedUser had no points before this one order.
        assertEquals(31, profile().get("integral").getAsInt());
    }

    @Test
    public void logisticsShowTheTrackOfAShippedOrder() throws Exception {
        fundedUser();
        JsonObject order = shippedOrder(PORK, 1);
        // The test expects the courier number to be "SF" followed by the order number, which the
        // logistics screen receives as originId.
        String courier = "SF" + order.get("order_sn").getAsString();
        OrderActivity orders = ordersFromMine(R.id.layout_receiving);
        RecyclerView list = tab(orders, 3);
        waitForRows(list, 1);

        tapInRow(list, 0, R.id.text_check_logistics);
        CheckLogisticsActivity logistics = Jobs.follow(CheckLogisticsActivity.class.getName());
        assertEquals(courier, logistics.getIntent().getStringExtra("originId"));
        // The courier line appears only once the track request has answered, so the test waits for
        // it rather than reading it at once.
        waitFor(() -> ("顺丰订单号: " + courier).equals(text(root(logistics), R.id.tv_logistics_sn)));
        // The timeline, the latest step first.
        List<LogisticsData> steps = timeline(logistics.findViewById(R.id.npv_NodeProgressView));
        assertEquals(2, steps.size());
        assertEquals("【配送中】您的订单已分拣完成,正在为您出库配送。顺丰同城骑手已取件,正送往自提点:"
                + "天河区体育西路103号维多利广场B座一楼自提点", steps.get(0).getContext());
        assertEquals("【已接单】商家已接单,正在为您分拣商品", steps.get(1).getContext());
        assertFalse(steps.get(0).getTime().isEmpty());
        // With steps in the timeline, the empty-state image stays hidden.
        assertEquals(View.GONE, logistics.findViewById(R.id.ll_empty_image_eb).getVisibility());
    }

    /** The steps the timeline view was handed. */
    @SuppressWarnings("unchecked")
    private static List<LogisticsData> timeline(NodeProgressView view) throws Exception {
        // NodeProgressView keeps its adapter in this private field, so the field is read by
        // reflection. Renaming the field makes getDeclaredField throw NoSuchFieldException.
        Field adapter = NodeProgressView.class.getDeclaredField("nodeProgressAdapter");
        adapter.setAccessible(true);
        return ((NodeProgressAdapter) adapter.get(view)).getData();
    }

    @Test
    public void buyingAgainPutsTheGoodsInTheCartWhichHomeShows() throws Exception {
        // This user has no balance, and order makes the order without paying for it.
        Jobs.signUp();
        JsonObject order = order(SPINACH, 5);
        // orderBack is sent for the unpaid order with reason 1 before any screen opens, so the all
        // tab lists the order in that state with the buy-again button.
        ask("api/UserOrder/orderBack", "order_id=" + order.get("id").getAsString() + "&reason_id=1");
        HomeActivity home = mine();
        OrderActivity orders = Jobs.open(tile(home, R.id.layout_all_order));
        RecyclerView all = tab(orders, 0);
        waitForRows(all, 1);

        // Clearing Robolectric's latest dialog makes sure the wait below can only pass on the
        // confirm dialog this tap opens, not on an earlier pop-up.
        ShadowDialog.reset();
        tapInRow(all, 0, R.id.tv_adapter_repurchase);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the cart request and the switch back to Home before the checks.
        Jobs.idle();
        assertTrue(orders.isFinishing());
        // Item 2 of the bottom bar is the tab the test expects the cart to be shown on.
        assertEquals(2, ((BottomNavigationViewEx) home.findViewById(R.id.bnve)).getCurrentItem());
        // The cart answer holds its goods rows in an array under data.coupon.
        JsonObject row = ask("api/ShopCars/get_goods_car", "").getAsJsonObject("data").getAsJsonArray("coupon")
                .get(0).getAsJsonObject();
        assertEquals(SPINACH, row.get("goods_id").getAsInt());
        assertEquals(5, row.get("num").getAsInt());
    }

    @Test
    public void deletingAFinishedOrderTakesItOffTheLists() throws Exception {
        fundedUser();
        JsonObject order = shippedOrder(SOY_SAUCE, 3);
        String sn = order.get("order_sn").getAsString();
        // Receipt and comment are sent straight to the server, so the order is already in the
        // completed tab (4) when the screen opens.
        ask("api/UserOrder/confirmReceipt", "order_id=" + order.get("id").getAsString());
        // The comment text is URL-encoded because the form body is sent as it is.
        ask("api/Goods/addComment", "order_sn=" + sn + "&goods_id=" + SOY_SAUCE + "&star=5&pictures=&content="
                + OrderScreens.encode("咸鲜适中"));
        OrderActivity orders = ordersFromMine(R.id.layout_complete);
        RecyclerView done = tab(orders, 4);
        waitForRows(done, 1);

        tapInRow(done, 0, R.id.text_delete_order);
        View dialog = shownDialog().getWindow().getDecorView();
        assertEquals("确认要删除该订单吗？", text(dialog, R.id.text_dialog_tip));
        click(dialog, R.id.text_dialog_click);
        // The row goes away only after the server's delete answer, so the list is awaited to reach
        // zero.
        waitForRows(done, 0);
        assertTrue(OrderScreens.logged("order " + sn + " deleted by user"));
        // State 0 is the all list, so an empty page 1 shows the order is gone from the server's
        // lists, not just from this tab.
        assertEquals(0, ask("api/UserOrder/index", "state=0&page=1").getAsJsonObject("data")
                .getAsJsonArray("orderlist").size());
    }
}
