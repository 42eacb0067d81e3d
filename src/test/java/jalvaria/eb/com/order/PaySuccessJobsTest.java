/*
 * Checks the screen shown after a balance payment of eight carrots: its title, the 31.20 paid and
 * the recommended goods. open builds this screen from the intent the payment started and waits for
 * two recommended rows. A fresh screen is built for each of the three taps, because tapping a
 * recommended row finishes the screen.
 */
package jalvaria.eb.com.order;

import static jalvaria.eb.com.order.Shop.CARROT;
import static shoptest.Jobs.root;
import static shoptest.Jobs.rowText;
import static shoptest.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static shoptest.Jobs.click;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.order.AwaitPayActivity;
import jalvaria.eb.com.controler.order.PaySuccessActivity;
import jalvaria.eb.com.controler.personal.OrderWaitShipmentsDetailsActivity;
import shoptest.Jobs;

@RunWith(RobolectricTestRunner.class)
public class PaySuccessJobsTest {

    /** The pay success screen as the payment opened it, once it shows its recommended goods. */
    private static PaySuccessActivity open(Intent opened) {
        PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, opened).setup().get();
        // Waits for the two recommended rows before returning the screen.
        Shop.waitForRows(done.findViewById(R.id.recyclerView), 2);
        return done;
    }

    @Test
    public void afterPayingTheRecommendedGoodsTheOrderAndHomeOpen() throws Exception {
        AwaitPayActivity pay = PayJobsTest.fundedUserOrders(CARROT, 8);
        PayJobsTest.pay(pay, 0, Shop.PAY_PASSWORD);
        Intent opened = Jobs.waitForStarted(PaySuccessActivity.class.getName());

        PaySuccessActivity done = open(opened);
        assertEquals("支付成功", text(root(done), R.id.text_title));
        assertEquals("31.20", text(root(done), R.id.text_price));
        // The other vegetables on sale, which the carrots' category holds.
        RecyclerView goods = done.findViewById(R.id.recyclerView);
        assertEquals("有机菠菜", rowText(goods, 0, R.id.text_name));
        assertEquals("有机生菜", rowText(goods, 1, R.id.text_name));
        // Row 0 is the spinach, whose details open with gid 5; the success screen then finishes.
        Jobs.row(goods, 0).performClick();
        assertEquals("5", Jobs.waitForStarted(CommodityDetailsActivity.class.getName()).getStringExtra("gid"));
        assertTrue(done.isFinishing());

        // text_look_order opens the order details with the paid order's id.
        click(root(open(opened)), R.id.text_look_order);
        assertEquals(pay.getIntent().getStringExtra("order_id"),
                Jobs.waitForStarted(OrderWaitShipmentsDetailsActivity.class.getName()).getStringExtra("id"));

        // text_mian starts HomeActivity.
        click(root(open(opened)), R.id.text_mian);
        Jobs.waitForStarted(HomeActivity.class.getName());
    }
}
