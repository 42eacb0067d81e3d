/*
 * Takes a new user from the 我的 tab into the balance screen and the recharge packages, then pays
 * through the pay dialog. openBalance waits for a starting balance of 0.00. openPackages stops the
 * balance screen and waits for the four packages. balanceOnServer reads the account straight from
 * the API. The Alipay test takes the order number from the server log, posts the payment notice
 * itself, then restarts the balance screen to see the new balance and record. The WeChat test
 * checks that a payment method is required, that the two boxes exclude each other, and that an
 * unpaid order changes nothing.
 */
package jalvaria.eb.com.mine;

import static jalvaria.eb.com.mine.MineScreens.ask;
import static jalvaria.eb.com.mine.MineScreens.home;
import static jalvaria.eb.com.mine.MineScreens.lastLogged;
import static jalvaria.eb.com.mine.MineScreens.list;
import static jalvaria.eb.com.mine.MineScreens.loggedInMine;
import static shoptest.Jobs.root;
import static shoptest.Jobs.row;
import static shoptest.Jobs.rowText;
import static shoptest.Jobs.shownDialog;
import static shoptest.Jobs.tapRow;
import static shoptest.Jobs.text;
import static jalvaria.eb.com.mine.MineScreens.token;
import static jalvaria.eb.com.mine.MineScreens.waitForData;
import static jalvaria.eb.com.mine.MineScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static shoptest.Jobs.click;
import static shoptest.Jobs.follow;
import static shoptest.Jobs.post;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.waitForStarted;
import static shoptest.Jobs.waitForToast;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.personal.BalanceActivity;
import jalvaria.eb.com.controler.personal.SelectRechargePackageActivity;
import shoptest.Jobs;

/** The balance (BalanceActivity, from the 我的 tab's 余额 row) and recharging it (SelectRechargePackageActivity). */
@RunWith(RobolectricTestRunner.class)
public class BalanceJobsTest {

    /**
     * Builds the balance screen from the started intent. It then waits for the balance text to
     * read 0.00, which holds only for an account that has never recharged, and for the home
     * pop-ups.
     */
    private static ActivityController<BalanceActivity> openBalance(String phone) {
        View mine = loggedInMine(home().get(), phone);
        click(mine, R.id.ll_balance);
        ActivityController<BalanceActivity> balance = Robolectric.buildActivity(BalanceActivity.class,
                waitForStarted(BalanceActivity.class.getName())).setup();
        waitFor(() -> "0.00".equals(text(root(balance.get()), R.id.text_balance)));
        Jobs.waitForHomePopUps();
        return balance;
    }

    /** From the balance, the recharge button; the packages are shown. */
    private static SelectRechargePackageActivity openPackages(ActivityController<BalanceActivity> balance) {
        click(root(balance.get()), R.id.text_recharge);
        // The balance screen is paused and stopped by hand, as it would be when covered.
        // Restarting it later then follows the same lifecycle as a real return.
        balance.pause().stop();
        SelectRechargePackageActivity packages = follow(SelectRechargePackageActivity.class.getName());
        // Waits until the package list holds four rows.
        waitForData(list(root(packages)), 4);
        return packages;
    }

    private static JsonObject balanceOnServer() throws Exception {
        // Reads page 1 of the balance info for the signed-in user. The tests use its "balance" and
        // "info" fields.
        return ask("api/User/BalanceInfo", "token=" + token() + "&page=1").getAsJsonObject();
    }

    @Test
    public void anAlipayRechargeWaitsForAlipaysNoticeThenShowsInBalanceAndRecords() throws Exception {
        String phone = Jobs.signUp();
        ActivityController<BalanceActivity> balance = openBalance(phone);
        RecyclerView records = list(root(balance.get()));
        // With no records yet, the list holds a single empty-state row.
        waitFor(() -> records.getAdapter().getItemCount() == 1 && row(records, 0).findViewById(R.id.ll_empty_image_eb) != null);

        SelectRechargePackageActivity packages = openPackages(balance);
        RecyclerView rows = list(root(packages));
        assertEquals("50.00元", rowText(rows, 0, R.id.text_price));
        assertEquals("500.00元", rowText(rows, 3, R.id.text_price));
        // Tapping row 1 moves the selection frame off the default row 0, which is why the dialog
        // then shows 100.00元.
        tapRow(rows, 1);
        assertEquals(View.VISIBLE, row(rows, 1).findViewById(R.id.frame_select).getVisibility());
        assertEquals(View.INVISIBLE, row(rows, 0).findViewById(R.id.frame_select).getVisibility());

        click(root(packages), R.id.btn_immediate_recharge);
        Dialog pay = shownDialog();
        assertEquals("100.00元", ((android.widget.TextView) pay.findViewById(R.id.text_price)).getText().toString());
        ((CheckBox) pay.findViewById(R.id.checkbox_alipay)).setChecked(true);
        // Confirming with the Alipay box ticked places the order. The toast shows the server
        // accepted it.
        pay.findViewById(R.id.btn_confirm).performClick();
        waitForToast("下单成功");

        // Alipay's stand-in pays nothing: the order waits, the balance is as it was.
        String order = lastLogged("\\[recharge\\] (CZ\\d+) user \\d+ 100\\.00 Alipay: waiting for payment");
        assertNotNull(order);
        assertEquals("0.00", balanceOnServer().get("balance").getAsString());

        // Alipay tells the shop's server the order is paid.
        assertEquals("success", post("api/Recharge/notify",
                "out_trade_no=" + order + "&trade_status=TRADE_SUCCESS&total_amount=100.00"));

        // The notice is posted before the balance screen comes back, so its reload sees 100.00 and
        // a 充值 record.
        packages.finish();
        // Restart, start and resume is the return path after the package screen finishes.
        balance.restart().start().resume();
        waitFor(() -> "100.00".equals(text(root(balance.get()), R.id.text_balance)));
        waitForRows(records, 1);
        assertEquals("充值", rowText(records, 0, R.id.text_detail));
        assertEquals("￥100.00", rowText(records, 0, R.id.text_money));
    }

    @Test
    public void aWechatRechargeWaitsUnpaidAndConfirmAsksForAWayToPay() throws Exception {
        String phone = Jobs.signUp();
        SelectRechargePackageActivity packages = openPackages(openBalance(phone));
        click(root(packages), R.id.btn_immediate_recharge);
        Dialog pay = shownDialog();
        assertEquals("50.00元", ((android.widget.TextView) pay.findViewById(R.id.text_price)).getText().toString());

        // Resetting the toast shadow means the check below sees only the toast from this click,
        // made with no method ticked.
        ShadowToast.reset();
        pay.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        // Any matching log line from before is kept, so the one after confirming can be shown to
        // be a new order. It may be null if there was none.
        String before = lastLogged("\\[recharge\\] (CZ\\d+) user \\d+ 50\\.00 WeChat: waiting for payment");
        ((CheckBox) pay.findViewById(R.id.checkbox_alipay)).setChecked(true);
        ((CheckBox) pay.findViewById(R.id.checkbox_wechat)).setChecked(true);
        // Ticking WeChat clears the Alipay box, so the two work as a single choice.
        assertEquals(false, ((CheckBox) pay.findViewById(R.id.checkbox_alipay)).isChecked());
        pay.findViewById(R.id.btn_confirm).performClick();
        waitForToast("下单成功");
        String order = lastLogged("\\[recharge\\] (CZ\\d+) user \\d+ 50\\.00 WeChat: waiting for payment");
        assertNotNull(order);
        assertNotEquals(before, order);
        // An unpaid WeChat order leaves the balance at 0.00 and adds nothing to the info list.
        JsonObject server = balanceOnServer();
        assertEquals("0.00", server.get("balance").getAsString());
        assertEquals(0, server.getAsJsonArray("info").size());
    }
}
