/*
 * Drives the cart tab as a signed-up user and checks each step against both the screen and the
 * server's copy of the cart, which serverCart reads back as goods_id:num/selected pairs. The
 * single test runs in a fixed order. Two goods are added from their detail pages, then selection
 * and quantities change, and checkout opens the order confirmation. Edit mode then deletes the
 * spinach and afterwards the rest, until the empty cart's link opens the goods list. Each step
 * depends on the cart state the steps before it leave, so moving a step changes the expected
 * totals.
 */
package jalvaria.eb.com.order;

import static jalvaria.eb.com.order.Shop.LETTUCE;
import static jalvaria.eb.com.order.Shop.SPINACH;
import static jalvaria.eb.com.order.Shop.addToCart;
import static jalvaria.eb.com.order.Shop.ask;
import static jalvaria.eb.com.order.Shop.cartList;
import static jalvaria.eb.com.order.Shop.cartScreen;
import static jalvaria.eb.com.order.Shop.cartTab;
import static shoptest.Jobs.rowText;
import static shoptest.Jobs.shownDialog;
import static shoptest.Jobs.tapInRow;
import static shoptest.Jobs.text;
import static jalvaria.eb.com.order.Shop.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static shoptest.Jobs.click;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.waitForToast;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.guangguang.GuangguangCommodityListActivity;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.order.ConfrimOrderActivity;
import shoptest.Jobs;

@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

    /** The user's cart rows as the server holds them, by goods id: "num/selected". */
    private static String serverCart() throws Exception {
        // The server returns the cart rows under data.coupon. A cart with no rows yields an empty
        // string, which the final server check expects.
        JsonArray rows = JsonParser.parseString(ask("api/ShopCars/get_goods_car", ""))
                .getAsJsonObject().getAsJsonObject("data").getAsJsonArray("coupon");
        StringBuilder held = new StringBuilder();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            // Pairs are joined with spaces in the server's row order. For example, lettuce (6)
            // once and selected, with spinach (5) once and not selected, gives "6:1/1 5:1/0".
            held.append(held.length() == 0 ? "" : " ").append(row.get("goods_id").getAsInt()).append(':')
                    .append(row.get("num").getAsInt()).append('/').append(row.get("selected").getAsInt());
        }
        return held.toString();
    }

    @Test
    public void editTheCartThenCheckOutAndDeleteEverything() throws Exception {
        Jobs.signUp();
        addToCart(SPINACH, 1);
        addToCart(LETTUCE, 1);
        HomeActivity home = cartTab();
        View cart = cartScreen(home);
        RecyclerView list = cartList(cart);
        waitForRows(list, 2);
        // The latest added first; the lettuce at its offer price 2.99 (two at most), the spinach at 6.80.
        assertEquals("有机生菜", rowText(list, 0, R.id.tv_content));
        assertEquals("(限购2份)", rowText(list, 0, R.id.tv_shop_car_rs_num));
        // The lettuce at 2.99 plus the spinach at 6.80 is 9.79. Both rows start ticked, so
        // check_all is ticked as well.
        assertEquals("￥9.79", text(cart, R.id.text_total_price));
        assertTrue(((CheckBox) cart.findViewById(R.id.check_all)).isChecked());

        // Unticking the spinach at row 1 leaves only the lettuce in the total (2.99), and the
        // server's spinach row turns to selected 0.
        tapInRow(list, 1, R.id.ll_check);
        waitFor(() -> "￥2.99".equals(text(cart, R.id.text_total_price)));
        assertFalse(((CheckBox) cart.findViewById(R.id.check_all)).isChecked());
        assertEquals("6:1/1 5:1/0", serverCart());
        // Select-all ticks both rows again, which brings the total back to 9.79.
        click(cart, R.id.ll_check_all);
        waitFor(() -> "￥9.79".equals(text(cart, R.id.text_total_price)));
        assertEquals("6:1/1 5:1/1", serverCart());

        tapInRow(list, 0, R.id.btn_add);
        waitFor(() -> "2".equals(rowText(list, 0, R.id.text_number)));
        // Two lettuces at the offer price: 2 × 2.99 + 6.80 = 12.78.
        assertEquals("￥12.78", text(cart, R.id.text_total_price));
        // A third lettuce is past the purchase limit: it shows as a line of its own at 5.50.
        tapInRow(list, 0, R.id.btn_add);
        waitForRows(list, 3);
        assertEquals("￥5.50", rowText(list, 1, R.id.text_price));
        assertEquals("1", rowText(list, 1, R.id.text_number));
        // 5.98 + 5.50 + 6.80 = 18.28. The server still keeps the lettuce as one row of num 3,
        // while the screen splits it into two lines.
        assertEquals("￥18.28", text(cart, R.id.text_total_price));
        assertEquals("6:3/1 5:1/1", serverCart());

        click(cart, R.id.btn_commit);
        ConfrimOrderActivity confirm = Shop.confirmation();
        RecyclerView goods = confirm.findViewById(R.id.recyclerView);
        // The confirmation lists the same three lines: two lettuces at the offer, one at full
        // price, then the spinach.
        assertEquals(3, Shop.rows(goods));
        assertEquals("×2", rowText(goods, 0, R.id.tv_amount));
        assertEquals("×1", rowText(goods, 1, R.id.tv_amount));
        assertEquals("有机菠菜", rowText(goods, 2, R.id.text_name));
        assertEquals("18.28", text(Jobs.root(confirm), R.id.tv_order_price_pay));

        // Edit mode: untick the lettuce (both its lines), delete the spinach after the confirmation.
        click(cart, R.id.text_right);
        assertEquals("删除", text(cart, R.id.btn_commit));
        tapInRow(list, 0, R.id.ll_check);
        // Tapping the first lettuce line also unticks the second, so only the spinach stays ticked
        // and the dialog counts one kind of goods.
        waitFor(() -> !((CheckBox) Jobs.row(list, 1).findViewById(R.id.checkbox)).isChecked());
        click(cart, R.id.btn_commit);
        View tip = shownDialog().getWindow().getDecorView();
        assertEquals("确认要删除这1款商品吗？", text(tip, R.id.text_dialog_tip));
        // The toast is cleared first so that waitForToast cannot match one left over from earlier.
        ShadowToast.reset();
        click(tip, R.id.text_dialog_click);
        waitForToast("删除成功");
        waitForRows(list, 2);
        // Only the spinach is gone; the lettuce row remains with num 3 but is unselected.
        assertEquals("6:3/0", serverCart());

        click(cart, R.id.ll_check_all);
        waitFor(() -> ((CheckBox) cart.findViewById(R.id.check_all)).isChecked());
        click(cart, R.id.btn_commit);
        click(shownDialog().getWindow().getDecorView(), R.id.text_dialog_click);
        // The empty state is reached once no rows remain and the ll_go view exists; the select-all
        // bar is then hidden.
        waitFor(() -> Shop.rows(list) == 0 && cart.findViewById(R.id.ll_go) != null);
        assertEquals("", serverCart());
        assertEquals(View.GONE, cart.findViewById(R.id.rl_all_select).getVisibility());

        // The empty cart leads to the category list.
        cart.findViewById(R.id.ll_go).performClick();
        Intent browse = Jobs.waitForStarted(GuangguangCommodityListActivity.class.getName());
        // The goods list receives the isShopCart extra set to "1".
        assertEquals("1", browse.getExtras().getString("isShopCart"));
    }
}
