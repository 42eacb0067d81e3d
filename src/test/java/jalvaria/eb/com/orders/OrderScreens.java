package jalvaria.eb.com.orders;

import static shoptest.Jobs.laidOut;
import static shoptest.Jobs.post;
import static shoptest.Jobs.row;
import static shoptest.Jobs.waitFor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.order.ApplyReturnsRefundActivity;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.personal.OrderActivity;
import jalvaria.eb.com.data.model.MyOrderBean;
import shoptest.Jobs;
import ui.zennoria.com.util.PreferenceUtils;

/**
 * What the my-orders jobs' tests look at and do as the user (Mine's order tiles, the order tabs,
 * their rows and dialogs), and the orders they stand on: made and paid as the app makes and pays
 * them (the same requests), shipped by the shop's staff (admin/order/ship).
 */
final class OrderScreens {
    /** Goods the tests buy; none of them is one whose comments other tests count. */
    static final int SPINACH = 5;   // 有机菠菜 6.80
    static final int CARROT = 7;    // 本地胡萝卜 3.90
    static final int PORK = 9;      // 黑猪五花肉 32.80
    static final int SOY_SAUCE = 14; // 特级生抽 12.50
    /** The pay password of the order jobs' funded users (jalvaria.eb.com.order.Shop.fundedUser). */
    static final String PAY_PASSWORD = "246810";

    private OrderScreens() {
    }

    // ---- from the app's start to the order lists ----------------------------------------------

    /** Home, as the app opens it after its start, with its 我的 tab tapped and the profile loaded. */
    static HomeActivity mine() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        BottomNavigationViewEx bar = home.findViewById(R.id.bnve);
        Menu menu = bar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if ("我的".contentEquals(menu.getItem(i).getTitle())) {
                bar.getBottomNavigationItemView(i).performClick();
                Jobs.idle();
            }
        }
        // The profile brings the shop's time to pay, which the order lists count down.
        waitFor(() -> !PreferenceUtils.getValue("cancel_time", "").isEmpty());
        Jobs.waitForHomePopUps();
        return home;
    }

    /** Taps the order tile of 我的: the order screen it starts. */
    static Intent tile(HomeActivity home, int tile) {
        home.findViewById(tile).performClick();
        Jobs.idle();
        return Jobs.waitForStarted(OrderActivity.class.getName());
    }

    /** From the app's start: 我的, its order tile tapped, and the order screen it opens, at its tab. */
    static OrderActivity ordersFromMine(int tile) {
        return Jobs.open(tile(mine(), tile));
    }

    /** The order list of the tab at this index (0 all ... 4 completed), once the pager made it. */
    static RecyclerView tab(OrderActivity orders, int index) {
        ViewPager pager = orders.findViewById(R.id.viewPager);
        if (pager.getCurrentItem() != index) {
            pager.setCurrentItem(index);
            Jobs.idle();
        }
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
        return ((PullLoadMoreRecyclerView) page.findViewById(R.id.recyclerView)).getRecyclerView();
    }

    /** The order row's own summary (its goods count and amounts), not the nested goods' counts of the same id. */
    static String summary(RecyclerView list, int position) {
        return ownText(row(list, position), R.id.text_commodity_number);
    }

    /** The text of the view of this id on the screen or row itself, not in its nested lists. */
    static String ownText(View root, int id) {
        return ((TextView) own(root, id)).getText().toString();
    }

    /** The view of this id in the tree, nested lists left out. */
    private static View own(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = own(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The orders the list holds (its load-more footer and empty view not counted). */
    static int rows(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    /** Waits until the list holds this many orders, the server's answer shown. */
    static void waitForRows(RecyclerView list, int count) {
        waitFor(() -> list.getAdapter() != null && rows(list) == count);
    }

    /** The text of the list's last row as laid out (the load-more footer, or the empty view). */
    static String lastRowText(RecyclerView list) {
        laidOut(list);
        View last = list.getChildAt(list.getChildCount() - 1);
        return last instanceof TextView ? ((TextView) last).getText().toString() : "";
    }

    /**
     * The refund screen, which nothing in the app opens, opened with the extras of the first
     * order of this list state as the lists hold it (its goods, id, units, amount and freight),
     * once it has the refund reasons, which it asks the server for.
     */
    static ApplyReturnsRefundActivity refundScreen(String listState) throws IOException {
        MyOrderBean.DataBean.OrderlistBean order = new Gson().fromJson(
                ask("api/UserOrder/index", "state=" + listState + "&page=1"), MyOrderBean.class)
                .getData().getOrderlist().get(0);
        int units = 0;
        for (MyOrderBean.DataBean.OrderlistBean.GoodslistBean goods : order.getGoodslist()) {
            units += goods.getNum();
        }
        Bundle extras = new Bundle();
        extras.putSerializable("goodsList", new ArrayList<>(order.getGoodslist()));
        extras.putString("orderId", "" + order.getId());
        extras.putString("goodsNum", "" + units);
        extras.putString("money", order.getTotal_price());
        extras.putString("freight", order.getFreight_price());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyReturnsRefundActivity.class).putExtras(extras);
        ApplyReturnsRefundActivity refund = Robolectric.buildActivity(ApplyReturnsRefundActivity.class, intent).setup().get();
        waitForReasons(refund);
        return refund;
    }

    /**
     * Waits until this screen (the refund screen, an order list tab) has the reasons it asks the
     * server for: its reason picker lists only the reasons already there when it opens.
     */
    static void waitForReasons(Object screen) {
        waitFor(() -> !((List<?>) Jobs.field(screen, "reasonNameList")).isEmpty());
    }

    // ---- the orders the jobs stand on ------------------------------------------------------------

    /**
     * A new user with the pay password PAY_PASSWORD and 100.00 of balance, made through the
     * settings and the recharge screens by the order jobs' helper. Returns the phone.
     */
    static String fundedUser() throws Exception {
        return jalvaria.eb.com.order.Shop.fundedUser();
    }

    /**
     * The logged-in user's order of num units of the goods, collected at a pick-up point in the
     * first open delivery slot, made with the request ConfrimOrderActivity sends: {id, order_sn}.
     */
    static JsonObject order(int gid, int num) throws IOException {
        JsonObject slot = ask("api/Order/ReceiptTime", "").getAsJsonArray("data").get(0).getAsJsonObject();
        JsonObject made = ask("api/order/carter_order", "goods_id=" + gid + "&num=" + num
                + "&address_type=2&delivery_id=1&consignee_name=" + encode("周八") + "&phone=13766668888&content="
                + "&delivery_date=" + encode(slot.get("date").getAsString() + " " + slot.get("opt_time").getAsString()));
        if (made.get("code").getAsInt() != 200) {
            throw new AssertionError(made.toString());
        }
        return made.getAsJsonObject("data");
    }

    /** The order, made and paid from the balance with the request AwaitPayActivity sends: {id, order_sn}. */
    static JsonObject paidOrder(int gid, int num) throws IOException {
        JsonObject order = order(gid, num);
        JsonObject paid = ask("api/Order/pay_order", "order_sn=" + order.get("order_sn").getAsString()
                + "&pay_type_id=4&pass=" + PAY_PASSWORD);
        if (paid.get("code").getAsInt() != 200) {
            throw new AssertionError(paid.toString());
        }
        return order;
    }

    /** The order, paid and shipped by the shop's staff: {id, order_sn}. */
    static JsonObject shippedOrder(int gid, int num) throws IOException {
        JsonObject order = paidOrder(gid, num);
        ship(order.get("order_sn").getAsString());
        return order;
    }

    /** The shop's staff ship the paid order (the back office's call); the courier number. */
    static String ship(String orderSn) throws IOException {
        JsonObject shipped = JsonParser.parseString(post("admin/order/ship", "order_sn=" + orderSn)).getAsJsonObject();
        if (shipped.get("code").getAsInt() != 200) {
            throw new AssertionError(shipped.toString());
        }
        return shipped.get("data").getAsString();
    }

    /** The state the server holds for the logged-in user's order (its details). */
    static int serverState(JsonObject order) throws IOException {
        return ask("api/UserOrder/orderInfor", "order_id=" + order.get("id").getAsString())
                .getAsJsonObject("data").get("state").getAsInt();
    }

    /** The logged-in user's profile as the server holds it. */
    static JsonObject profile() throws IOException {
        return ask("api/User/UserInfo", "").getAsJsonObject("data");
    }

    /** Whether the server's log has a line with all these texts. */
    static boolean logged(String... texts) throws IOException {
        return java.nio.file.Files.readAllLines(java.nio.file.Paths.get("target/server.log"), StandardCharsets.UTF_8)
                .stream().anyMatch(line -> java.util.Arrays.stream(texts).allMatch(line::contains));
    }

    /** What the server answers to this request of the logged-in user (a form POST, as the app sends it). */
    static JsonObject ask(String path, String form) throws IOException {
        return JsonParser.parseString(post(path, "token=" + PreferenceUtils.getValue("token", "") + "&" + form))
                .getAsJsonObject();
    }

    static String encode(String text) throws IOException {
        return URLEncoder.encode(text, "UTF-8");
    }
}
