/*
 * Tests the order confirmation screen for a signed-up user, with goods arriving from the cart or
 * by buy now. Prices, freight and coupons are read off the screen, and each submitted order is
 * checked against the line the server logged for it. Screens opened on the way (address list,
 * address form, map picker, pick-up points) are built from the intents that were recorded as
 * started. Their results are handed back with receiveResult to the screen that started them. The
 * last tests cover the refusals: too small an amount, no address, stock sold meanwhile and a
 * delivery slot that has passed.
 */
package jalvaria.eb.com.order;

import static jalvaria.eb.com.order.Shop.PORK;
import static jalvaria.eb.com.order.Shop.PINEAPPLE;
import static jalvaria.eb.com.order.Shop.SPINACH;
import static jalvaria.eb.com.order.Shop.addToCart;
import static jalvaria.eb.com.order.Shop.ask;
import static jalvaria.eb.com.order.Shop.buyNow;
import static jalvaria.eb.com.order.Shop.cartScreen;
import static jalvaria.eb.com.order.Shop.cartTab;
import static jalvaria.eb.com.order.Shop.choosePickUpPoint;
import static jalvaria.eb.com.order.Shop.chooseRegion;
import static jalvaria.eb.com.order.Shop.orderLog;
import static shoptest.Jobs.root;
import static jalvaria.eb.com.order.Shop.rowShowing;
import static shoptest.Jobs.shownDialog;
import static shoptest.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shoptest.Jobs.click;
import static shoptest.Jobs.type;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.waitForToast;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zennoria.address.ChooseAddressActivity;
import com.zennoria.address.ManageAddressActivity;
import com.zennoria.address.NewAddAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.order.AwaitPayActivity;
import jalvaria.eb.com.controler.order.ConfrimOrderActivity;
import shoptest.Jobs;
import ui.zennoria.com.App;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderJobsTest {

    @Before
    public void allowLocation() {
        // Location permissions are granted on the shadow application before every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Submits the order; the payment screen it opens. */
    private static Intent submit(ConfrimOrderActivity confirm) {
        // The payment screen's start intent carries price and order_sn, which the tests read to
        // find the order in the server log.
        click(root(confirm), R.id.btn_commit);
        return Jobs.waitForStarted(AwaitPayActivity.class.getName());
    }

    /**
     * From the order confirmation of a user with no address: the address list, a new address
     * (石牌东小区, 天河区) added through its form, then chosen in the list and handed back.
     */
    private static void addAndChooseAnAddress(ConfrimOrderActivity confirm, String name, String phone) {
        click(root(confirm), R.id.layout_shop_address);
        Intent opened = Jobs.waitForStarted(ManageAddressActivity.class.getName());
        // The address list is built from the intent the confirmation sent, so its result can later
        // be handed back through that same intent.
        ActivityController<ManageAddressActivity> manage = Robolectric.buildActivity(ManageAddressActivity.class, opened).setup();
        click(root(manage.get()), R.id.btn_new_add_address);
        NewAddAddressActivity form = Jobs.follow(NewAddAddressActivity.class.getName());
        // The list is paused and stopped while the form is in front, then restarted and resumed
        // once the address is saved.
        manage.pause().stop();
        // A position is set on the app before the map picker opens.
        App.getInstance().setLat(23.1305);
        App.getInstance().setLng(113.3010);
        chooseRegion(root(form), R.id.layout_province, "广州市", "天河区");
        click(root(form), R.id.layout_address);
        Intent mapOpened = Jobs.waitForStarted(ChooseAddressActivity.class.getName());
        ChooseAddressActivity map = Robolectric.buildActivity(ChooseAddressActivity.class, mapOpened).setup().get();
        rowShowing(map.findViewById(R.id.recycle_view), R.id.adapter_address_title, "石牌东小区").performClick();
        // The map's chosen place reaches the form as an activity result, taken from the map
        // screen's result code and intent.
        shadowOf(form).receiveResult(mapOpened, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        type(root(form), R.id.edit_name, name);
        type(root(form), R.id.edit_phone, phone);
        type(root(form), R.id.edit_detailed_address, "1栋101");
        ((CheckBox) form.findViewById(R.id.checkbox_select_defualt)).setChecked(true);
        ShadowToast.reset();
        click(root(form), R.id.btn_confirm);
        waitForToast("添加成功");
        manage.restart().resume();
        RecyclerView list = ((PullLoadMoreRecyclerView) manage.get().findViewById(R.id.recycle)).getRecyclerView();
        rowShowing(list, R.id.text_name, name).performClick();
        // Tapping the new address finishes the list, and its result is then passed to the
        // confirmation.
        assertTrue(manage.get().isFinishing());
        shadowOf(confirm).receiveResult(opened, shadowOf(manage.get()).getResultCode(), shadowOf(manage.get()).getResultIntent());
        Jobs.idle();
    }

    /** Taps the row at this position of a column of the open picker; its text. */
    private static String pickAt(String column, int position) {
        // The picker's columns are ListViews found by their tags (options1, options2) in the
        // latest dialog's window.
        ListView list = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(column);
        // Waits until the column holds the position, since a tap past the adapter's count has no
        // row to hit.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Jobs.idle();
        // The returned item text is compared later with the time shown on the screen.
        return (String) list.getAdapter().getItem(position);
    }

    @Test
    public void confirmAnOrderFromTheCartToTheDoorWithTimeCouponAndRemark() throws Exception {
        String phone = Jobs.signUp();
        addToCart(PINEAPPLE, 2);
        addToCart(SPINACH, 2);
        View cart = cartScreen(cartTab());
        // Three lines: the pineapple at 9.90 for the first unit and 19.90 for the second, then the
        // spinach.
        Shop.waitForRows(Shop.cartList(cart), 3);
        click(cart, R.id.btn_commit);
        ConfrimOrderActivity confirm = Shop.confirmation();
        View screen = root(confirm);
        // 9.90 + 19.90 + 2 × 6.80 = 43.40 and 3.6 kg: 5.00 freight; the new user's 满39减10 is taken.
        waitFor(() -> "优惠10.00元".equals(text(screen, R.id.text_coupons)));
        assertEquals("运费(总重3.6KG)", text(screen, R.id.tv_order_weight));
        assertEquals("+ ¥5.0", text(screen, R.id.text_express));
        // 43.40 − 10.00 + 5.00 = 38.4, and the weight is 2 × 1.5 + 2 × 0.3 = 3.6 kg.
        assertEquals("38.4", text(screen, R.id.text_price));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.text_address).getVisibility());

        // The coupon dialog: without the coupon, then with it again.
        click(screen, R.id.layout_coupons);
        View dialog = shownDialog().getWindow().getDecorView();
        View coupon = rowShowing(dialog.findViewById(R.id.recyclerView), R.id.text_content, "满39.0减10.0");
        // The coupon starts ticked because the screen took it without being asked.
        assertTrue(((CheckBox) coupon.findViewById(R.id.checkbox)).isChecked());
        click(coupon, R.id.ll_pay_coupon);
        click(dialog, R.id.text_sure);
        // With the coupon unticked and confirmed, the total is 43.40 + 5.00 = 48.4.
        assertEquals("48.4", text(screen, R.id.text_price));
        click(screen, R.id.layout_coupons);
        // The same dialog view is reused; tapping its row again takes the coupon back, giving
        // 38.4.
        click(rowShowing(dialog.findViewById(R.id.recyclerView), R.id.text_content, "满39.0减10.0"), R.id.ll_pay_coupon);
        click(dialog, R.id.text_sure);
        assertEquals("38.4", text(screen, R.id.text_price));

        // The new user has no address yet, so one is added and chosen. The freight and the 38.4
        // total stay the same with home delivery.
        addAndChooseAnAddress(confirm, "张三", phone);
        assertEquals("收货人 :  张三", text(screen, R.id.text_receiving_user));
        assertEquals("收货地址 :广州市天河区石牌东路38号石牌东小区1栋101", text(screen, R.id.text_detail_address));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.text_express).getVisibility());
        assertEquals("38.4", text(screen, R.id.text_price));

        click(screen, R.id.layout_take_time);
        // Position 1 of each column picks the second day and the second time range. The screen
        // shows both texts joined by a space.
        String day = pickAt("options1", 1);
        String hours = pickAt("options2", 1);
        Jobs.pickerButton("btnSubmit");
        assertEquals(day + " " + hours, text(screen, R.id.text_take_time));
        type(screen, R.id.text_remark, "放门口");

        Intent pay = submit(confirm);
        assertEquals("38.4", pay.getStringExtra("price"));
        String log = orderLog(pay.getStringExtra("order_sn"));
        // The server's own sum matches the screen: 43.40 − 10.00 − 0.00 + 5.00 = 38.40.
        assertTrue(log, log.contains("goods 43.40 - coupon 10.00 - member 0.00 + freight 5.00 = 38.40"));
        assertTrue(log, log.contains("delivery to community 1: 张三 " + phone + " 广州市天河区石牌东路38号石牌东小区1栋101"));
        // The logged slot leaves out the day label, which ends at ')'.
        assertTrue(log, log.contains("slot " + day.substring(day.indexOf(')') + 1) + " " + hours + "; remark \"放门口\""));
        // The cart is emptied of what was ordered; the coupon is used.
        assertTrue(ask("api/ShopCars/get_goods_car", "").contains("\"coupon\":[]"));
        assertTrue(ask("api/Coupon/get_user_couponList", "type=1&page=1").contains("\"data\":[]"));
    }

    @Test
    public void buyNowAndCollectAtAPickUpPointWithoutFreight() throws Exception {
        Jobs.signUp();
        ConfrimOrderActivity confirm = buyNow(PINEAPPLE, 3);
        View screen = root(confirm);
        // Three pineapples are 9.90 + 2 × 19.90 = 49.70. With the coupon and the 5.00 freight, the
        // total is 44.7 before a pick-up point is chosen.
        waitFor(() -> "44.7".equals(text(screen, R.id.text_price)));
        choosePickUpPoint(confirm, "孙七", "13766667777");
        assertEquals("自提点", text(screen, R.id.text_delivery_type));
        assertEquals("收货人 :  孙七", text(screen, R.id.tv_zitidian_user));
        assertEquals("收货地址 :天河区体育西路103号维多利广场B座一楼自提点", text(screen, R.id.tv_zitidian_address));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_confirm_order_express_free).getVisibility());
        // At the pick-up point the freight is gone: 49.70 − 10.00 = 39.70, shown here with two
        // decimals.
        assertEquals("39.70", text(screen, R.id.text_price));

        Intent pay = submit(confirm);
        String log = orderLog(pay.getStringExtra("order_sn"));
        // The server logs the offer unit and the full-price units as separate lines.
        assertTrue(log, log.contains("海南金钻凤梨 ×1 @9.90, 海南金钻凤梨 ×2 @19.90; goods 49.70 - coupon 10.00"));
        assertTrue(log, log.contains("+ freight 0.00 = 39.70; pick-up point 1: 孙七 13766667777 天河区体育西路103号维多利广场B座一楼自提点"));
    }

    @Test
    public void aPickUpPointChargesNoFreightAndHomeDeliveryGetsItsFreightBack() throws Exception {
        String phone = Jobs.signUp();
        ConfrimOrderActivity confirm = buyNow(PINEAPPLE, 3);
        View screen = root(confirm);
        waitFor(() -> "44.7".equals(text(screen, R.id.text_price)));
        choosePickUpPoint(confirm, "孙七", "13766667777");
        // The same pick-up point is chosen twice; the totals below show that the repeat adds no
        // freight.
        choosePickUpPoint(confirm, "孙七", "13766667777");
        // Without the coupon, a pick-up still has no freight: 49.70.
        click(screen, R.id.layout_coupons);
        View dialog = shownDialog().getWindow().getDecorView();
        click(rowShowing(dialog.findViewById(R.id.recyclerView), R.id.text_content, "满39.0减10.0"), R.id.ll_pay_coupon);
        click(dialog, R.id.text_sure);
        assertEquals("49.7", text(screen, R.id.text_price));

        addAndChooseAnAddress(confirm, "张三", phone);
        assertEquals("+ ¥5.0", text(screen, R.id.text_express));
        // Switching to home delivery adds the 5.00 freight back: 49.70 + 5.00 = 54.70.
        assertEquals("54.70", text(screen, R.id.text_price));
    }

    @Test
    public void belowTheStartingPriceTheOrderCannotBeSubmitted() throws Exception {
        Jobs.signUp();
        addToCart(SPINACH, 1);
        View cart = cartScreen(cartTab());
        Shop.waitForRows(Shop.cartList(cart), 1);
        click(cart, R.id.btn_commit);
        View screen = root(Shop.confirmation());
        // 6.80 + 5.00 freight is 17.20 short of the starting price 29.00.
        waitFor(() -> text(screen, R.id.btn_commit).startsWith("实付金额还差"));
        // The 满39 coupon does not apply here, so 11.80 is paid and the difference is shown with
        // one decimal. The button stays unclickable while the amount is short.
        assertEquals("实付金额还差¥17.2起送", text(screen, R.id.btn_commit));
        assertFalse(screen.findViewById(R.id.btn_commit).isClickable());
    }

    @Test
    public void homeDeliveryWithoutAnAddressIsNotSent() throws Exception {
        Jobs.signUp();
        ConfrimOrderActivity confirm = buyNow(PINEAPPLE, 3);
        // The address list's answer (none) has been handled once the page knows there is no address.
        waitFor(() -> "44.7".equals(text(root(confirm), R.id.text_price))
                && Boolean.FALSE.equals(Jobs.field(confirm, "isHasAddress")));
        ShadowToast.reset();
        click(root(confirm), R.id.btn_commit);
        // The toast is read right after the click, without waiting, and the screen stays open.
        assertEquals("还没有收货地址，请先去添加一个吧", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void goodsSoldMeanwhileAnswer401AndShowTheStockLeft() throws Exception {
        Jobs.signUp();
        // All units of the pork there are: "+" until the page says no more are left.
        click(root(Shop.details(PORK)), R.id.text_buy);
        View dialog = shownDialog().getWindow().getDecorView();
        ShadowToast.reset();
        // Taps "+" until the stock toast appears, so the count reached is the whole stock the
        // server holds.
        while (!"商品库存已不足,请不要再添加了哦!".equals(ShadowToast.getTextOfLatestToast())) {
            click(dialog, R.id.text_add);
        }
        // The count is read at the moment the stock ran out, before confirming.
        int all = Integer.parseInt(text(dialog, R.id.text_num));
        click(dialog, R.id.btn_sure);
        ConfrimOrderActivity first = Shop.confirmation();
        choosePickUpPoint(first, "孙七", "13766667777");

        // Meanwhile one unit is ordered.
        ConfrimOrderActivity second = buyNow(PORK, 1);
        choosePickUpPoint(second, "孙七", "13766667777");
        submit(second);

        ShadowToast.reset();
        // Submitting the first order now brings the stock toast. Its row is marked 库存不足 and keeps
        // the full count.
        click(root(first), R.id.btn_commit);
        waitForToast("商品库存不足，请确认!");
        RecyclerView goods = first.findViewById(R.id.recyclerView);
        assertEquals("库存不足", Jobs.rowText(goods, 0, R.id.tv_item_sale_out));
        assertEquals(View.VISIBLE, Jobs.row(goods, 0).findViewById(R.id.tv_item_sale_out).getVisibility());
        assertEquals("×" + all, Jobs.rowText(goods, 0, R.id.tv_amount));
        // The failed submit started no payment screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aDeliverySlotClosedMeanwhileAnswers402AndTheTimesReload() throws Exception {
        Jobs.signUp();
        ConfrimOrderActivity confirm = buyNow(PINEAPPLE, 3);
        View screen = root(confirm);
        // The slot the screen chose first, kept to compare with after the reload.
        String first = text(screen, R.id.text_take_time);
        choosePickUpPoint(confirm, "孙七", "13766667777");
        // The slot chosen closed while the screen stayed open: it is a day old now.
        ((TextView) screen.findViewById(R.id.text_take_time)).setText("(昨天)" + LocalDate.now().minusDays(1) + " 09:00-12:00");
        ShadowToast.reset();
        click(screen, R.id.btn_commit);
        waitForToast("您选择的收货时间已过,请重新选择收货时间");
        // After the refusal the times reload and the first slot is shown again.
        waitFor(() -> first.equals(text(screen, R.id.text_take_time)));
        assertFalse(confirm.isFinishing());
    }
}
