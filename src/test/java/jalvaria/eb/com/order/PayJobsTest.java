/*
 * Tests the payment screen for buy-now orders collected at a pick-up point, so no freight is
 * added. fundedUserOrders starts from a user with a pay password and 100.00 of balance, and
 * newUserOrders from a plain new user buying eight carrots. Both go through collectedOrder, which
 * waits for the three ways to pay. pay picks a way by row, confirms it and, when a password is
 * given, types it into the password dialog. Each outcome is checked on the screen started next, in
 * the server log and in the profile the server returns.
 */
package jalvaria.eb.com.order;

import static jalvaria.eb.com.order.Shop.CARROT;
import static jalvaria.eb.com.order.Shop.RICE;
import static jalvaria.eb.com.order.Shop.ask;
import static jalvaria.eb.com.order.Shop.buyNow;
import static jalvaria.eb.com.order.Shop.choosePickUpPoint;
import static jalvaria.eb.com.order.Shop.paidByBalance;
import static shoptest.Jobs.root;
import static shoptest.Jobs.rowText;
import static shoptest.Jobs.shownDialog;
import static shoptest.Jobs.tapInRow;
import static shoptest.Jobs.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static shoptest.Jobs.click;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.waitForToast;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.order.AwaitPayActivity;
import jalvaria.eb.com.controler.order.ConfrimOrderActivity;
import jalvaria.eb.com.controler.order.PaySuccessActivity;
import jalvaria.eb.com.controler.personal.OrderActivity;
import jalvaria.eb.com.wxapi.WXPayEntryActivity;
import shoptest.Jobs;

@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    /**
     * A new user with a pay password and 100.00 of balance (at home, which loaded the profile),
     * ordering num units of the goods: the payment screen.
     */
    static AwaitPayActivity fundedUserOrders(int gid, int num) throws Exception {
        Shop.fundedUser();
        return collectedOrder(gid, num);
    }

    /** A new user's order of eight carrots (31.20): the payment screen. */
    static AwaitPayActivity newUserOrders() throws Exception {
        Jobs.signUp();
        return collectedOrder(CARROT, 8);
    }

    /** "Buy now" of num units of the goods, collected at a pick-up point: the payment screen. */
    private static AwaitPayActivity collectedOrder(int gid, int num) {
        ConfrimOrderActivity confirm = buyNow(gid, num);
        choosePickUpPoint(confirm, "孙七", "13766667777");
        click(root(confirm), R.id.btn_commit);
        AwaitPayActivity pay = Jobs.follow(AwaitPayActivity.class.getName());
        // Three ways to pay are listed, in rows 0 to 2: balance, Alipay and WeChat.
        Shop.waitForRows(pay.findViewById(R.id.recyclerView), 3);
        return pay;
    }

    /** Confirms the way to pay at this row, and for the balance types the pay password. */
    static void pay(AwaitPayActivity pay, int row, String password) {
        tapInRow(pay.findViewById(R.id.recyclerView), row, R.id.layout_pay);
        click(root(pay), R.id.btn_confirm);
        if (password != null) {
            // The password is written into the EditText that is the first child of the dialog's
            // ppet view.
            ViewGroup field = shownDialog().findViewById(R.id.ppet);
            ((EditText) field.getChildAt(0)).setText(password);
            Jobs.idle();
        }
    }

    private static JsonObject profile() throws Exception {
        // The user's profile as the server holds it, read from the data object of the answer.
        return JsonParser.parseString(ask("api/User/UserInfo", "")).getAsJsonObject().getAsJsonObject("data");
    }

    @Test
    public void payByBalanceWithThePayPassword() throws Exception {
        AwaitPayActivity pay = fundedUserOrders(CARROT, 8);
        String sn = pay.getIntent().getStringExtra("order_sn");
        // 8 × 3.90, collected: no freight.
        assertEquals("31.20", text(root(pay), R.id.money));
        RecyclerView types = pay.findViewById(R.id.recyclerView);
        assertEquals("余额支付", rowText(types, 0, R.id.name));
        assertEquals("支付宝支付", rowText(types, 1, R.id.name));
        assertEquals("微信支付", rowText(types, 2, R.id.name));
        ShadowToast.reset();
        pay(pay, 0, Shop.PAY_PASSWORD);
        Intent success = Jobs.waitForStarted(PaySuccessActivity.class.getName());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals("31.20", success.getStringExtra("price"));
        assertEquals(pay.getIntent().getStringExtra("order_id"), success.getStringExtra("order_id"));
        assertTrue(paidByBalance(sn));
        // 100.00 − 31.20 leaves 68.80. Once paid, the order counts in order_c rather than order_b.
        assertEquals("68.80", profile().get("balance").getAsString());
        assertEquals("0", profile().get("order_b").getAsString());
        assertEquals("1", profile().get("order_c").getAsString());
    }

    @Test
    public void aWrongPayPasswordOrTooSmallABalancePaysNothing() throws Exception {
        // Three bags of rice (149.70) cost more than the 100.00 balance.
        AwaitPayActivity pay = fundedUserOrders(RICE, 3);
        String sn = pay.getIntent().getStringExtra("order_sn");
        ShadowToast.reset();
        // The wrong password is refused first. The right one then reaches the balance check, which
        // 149.70 fails.
        pay(pay, 0, "000000");
        waitForToast("支付密码错误");
        pay(pay, 0, Shop.PAY_PASSWORD);
        waitForToast("余额不足");
        assertFalse(paidByBalance(sn));
        assertFalse(pay.isFinishing());
        // Neither try took money from the balance.
        assertEquals("100.00", profile().get("balance").getAsString());
    }

    @Test
    public void aUserWithoutAPayPasswordIsSentToSetOne() throws Exception {
        AwaitPayActivity pay = newUserOrders();
        // Without a pay password, the balance row brings up a dialog instead of the password
        // entry. Its button leads to the security check with modifyType 2.
        pay(pay, 0, null);
        click(shownDialog().getWindow().getDecorView(), R.id.text_dialog_click);
        Intent security = Jobs.waitForStarted("com.zennoria.setting.SettingSecurityCheckActivity");
        assertEquals("2", security.getStringExtra("modifyType"));
    }

    @Test
    public void byAlipayTheOrderStaysUnpaidAndTheUnpaidOrdersOpen() throws Exception {
        AwaitPayActivity pay = newUserOrders();
        pay(pay, 1, null);
        Intent orders = Jobs.waitForStarted(OrderActivity.class.getName());
        // With Alipay the payment screen finishes and the order list opens at index 1. The order
        // counts in order_b, not order_c.
        assertEquals(1, orders.getIntExtra("index", 0));
        assertTrue(pay.isFinishing());
        assertEquals("1", profile().get("order_b").getAsString());
        assertEquals("0", profile().get("order_c").getAsString());
    }

    @Test
    public void byWeChatACancelledPaymentLeavesTheOrderUnpaid() throws Exception {
        AwaitPayActivity pay = newUserOrders();
        pay(pay, 2, null);
        // The WeChat handoff is seen only through the server log, since the test then answers as
        // WeChat itself.
        waitFor(() -> Shop.logged("WeChat payment of 31.20 handed out"));

        // WeChat answers the app that the user left the payment.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        // The cancel answer is packed into a Bundle with the token key and addressed to the app's
        // WXPayEntryActivity.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://pay";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // The entry screen finishes on the answer, and the order list opens at index 1, as it does
        // after Alipay.
        WXPayEntryActivity entry = Jobs.follow(WXPayEntryActivity.class.getName());
        assertTrue(entry.isFinishing());

        Intent orders = Jobs.waitForStarted(OrderActivity.class.getName());
        assertEquals(1, orders.getIntExtra("index", 0));
        assertEquals("1", profile().get("order_b").getAsString());
    }
}
