/*
 * Tests the partner screens under Robolectric along the chain openEarnings, then openWithdraw,
 * then openBankCard; each taps a view and takes up the screen it starts. The withdrawal form is
 * built with its own ActivityController, so a test can stop it while the card form covers it and
 * restart it later to see what it reloads. Fresh users from Jobs.signUp have no earnings and no
 * bank card. The seeded PARTNER has ordering friends, and WITHDRAWER has both earnings and a card.
 * Screen texts are compared with what the server answers from api/User/UserInfo and api/Income.
 */
package jalvaria.eb.com.partner;

import static jalvaria.eb.com.partner.PartnerScreens.PARTNER;
import static jalvaria.eb.com.partner.PartnerScreens.WITHDRAWER;
import static jalvaria.eb.com.partner.PartnerScreens.logIn;
import static jalvaria.eb.com.partner.PartnerScreens.mine;
import static jalvaria.eb.com.partner.PartnerScreens.pagedList;
import static shoptest.Jobs.root;
import static shoptest.Jobs.rowText;
import static jalvaria.eb.com.partner.PartnerScreens.server;
import static shoptest.Jobs.text;
import static jalvaria.eb.com.partner.PartnerScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static shoptest.Jobs.click;
import static shoptest.Jobs.follow;
import static shoptest.Jobs.type;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.waitForStarted;
import static shoptest.Jobs.waitForToast;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.personal.partner.ApplyWithdrawActivity;
import jalvaria.eb.com.controler.personal.partner.MyEarningActivity;
import jalvaria.eb.com.controler.personal.partner.MyEarningDetailsActivity;
import jalvaria.eb.com.controler.personal.partner.MyFriendsActivity;
import jalvaria.eb.com.controler.personal.partner.PutForwardListActivity;
import jalvaria.eb.com.controler.personal.partner.PutForwardSuccessActivity;
import jalvaria.eb.com.controler.personal.partner.UpdateBankCarActivity;
import shoptest.Jobs;
import ui.zennoria.com.util.PreferenceUtils;

/**
 * Partner earnings (MyEarningActivity, from the 我的 tab's 我的收益 row, with its details and
 * friends), binding a bank card and withdrawing (ApplyWithdrawActivity from the earnings' 提现).
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerJobsTest {

    /** 我的 → 我的收益, once the withdrawable sum the server answered is shown (the page keeps it for 提现). */
    private static MyEarningActivity openEarnings(String phone) {
        click(mine(phone), R.id.ll_mine_profit);
        MyEarningActivity earning = follow(MyEarningActivity.class.getName());
        // Jobs.field reads the private field, which stays null until the server's answer has been
        // handled.
        waitFor(() -> Jobs.field(earning, "mForwardPriceStr") != null);
        return earning;
    }

    /** The earnings' 提现: the withdrawal form. */
    private static ActivityController<ApplyWithdrawActivity> openWithdraw(MyEarningActivity earning) {
        click(root(earning), R.id.text_right);
        // waitForStarted gives the intent the earnings page sent. Building the form from it with
        // setup() creates, starts and resumes it, and returns the controller the tests use to
        // drive its lifecycle later.
        return Robolectric.buildActivity(ApplyWithdrawActivity.class,
                waitForStarted(ApplyWithdrawActivity.class.getName())).setup();
    }

    /** The withdrawal form's bank card row: the card form, this screen stopped behind it. */
    private static UpdateBankCarActivity openBankCard(ActivityController<ApplyWithdrawActivity> apply) {
        click(root(apply.get()), R.id.ll_apply_bank_update);
        // Pausing and stopping the form, as Android does when another screen covers it, is what
        // lets restart() at the end of a test replay its return to the front.
        apply.pause().stop();
        return follow(UpdateBankCarActivity.class.getName());
    }

    private static String withdrawable() throws Exception {
        // The sum is at the top level of this answer, not under data.
        return server("api/Income/getPutForwardPrice", "").get("putForwardPrice").getAsString();
    }

    @Test
    public void earningsShowTheSumsTheProfitOfEachFriendsOrderAndTheFriends() {
        logIn(PARTNER);
        MyEarningActivity earning = openEarnings(PARTNER);
        // 10% of the friends' orders received or done: 1197.60 and 767.00.
        assertEquals("196.46", text(root(earning), R.id.tv_earning_price));
        assertEquals("您的手机号是: " + PARTNER, text(root(earning), R.id.tv_earning_phone));

        click(root(earning), R.id.ll_earning_details);
        MyEarningDetailsActivity details = follow(MyEarningDetailsActivity.class.getName());
        View screen = root(details);
        // The details screen loads its own sums, so it is awaited to show the same 196.46 as the
        // earnings page.
        waitFor(() -> "¥196.46".equals(text(screen, R.id.tv_earning_tixianshouyi)));
        // The paid order still waiting for delivery (118.00) earns on the way; the unpaid one nothing.
        assertEquals("¥11.80", text(screen, R.id.tv_earning_zaitushouyi));
        RecyclerView profits = pagedList(screen);
        waitForRows(profits, 3);
        // A friend without a nickname shows as 用户 with the masked phone.
        assertEquals("用户138****8103", rowText(profits, 0, R.id.tv_adapter_nick));
        assertEquals("订单号:20260101010103", rowText(profits, 0, R.id.tv_adapter_phone));
        assertEquals("118.00", rowText(profits, 0, R.id.tv_adapter_jiner));
        assertEquals("11.80元", rowText(profits, 0, R.id.tv_adapter_shouyi));
        // Row 0 is the paid order not yet delivered: 10% of 118.00 is 11.80, counted as 在途 (on the
        // way), not yet withdrawable.
        assertEquals("在途", rowText(profits, 0, R.id.tv_adapter_state));
        // 76.70 is 10% of 767.00 and is withdrawable because that order is received or done.
        assertEquals("76.70元", rowText(profits, 1, R.id.tv_adapter_shouyi));
        assertEquals("可提现", rowText(profits, 1, R.id.tv_adapter_state));
        assertEquals("119.76元", rowText(profits, 2, R.id.tv_adapter_shouyi));

        click(root(earning), R.id.ll_earning_friends);
        MyFriendsActivity friends = follow(MyFriendsActivity.class.getName());
        // The friends count is shown in the title bar's right text once the list request answers.
        waitFor(() -> "3人".equals(text(root(friends), R.id.text_right)));
        RecyclerView list = pagedList(root(friends));
        waitForRows(list, 3);
        assertEquals("新邻居", rowText(list, 0, R.id.tv_adapter_nick));
        assertEquals("138****8104", rowText(list, 0, R.id.tv_adapter_phone));
        // A friend without a nickname is shown by the masked phone.
        assertEquals("用户138****8103", rowText(list, 1, R.id.tv_adapter_nick));
    }

    @Test
    public void aFriendWhoRegistersWithTheUsersPhoneIsAmongTheFriends() throws Exception {
        String phone = Jobs.signUp();
        String friend = PartnerScreens.signUpReferredBy(phone);
        logIn(phone);
        MyEarningActivity earning = openEarnings(phone);
        // The referred friend has no orders, so the inviter earns 0.00 while the friend is still
        // listed below.
        assertEquals("0.00", text(root(earning), R.id.tv_earning_price));
        click(root(earning), R.id.ll_earning_friends);
        MyFriendsActivity friends = follow(MyFriendsActivity.class.getName());
        waitFor(() -> "1人".equals(text(root(friends), R.id.text_right)));
        RecyclerView list = pagedList(root(friends));
        waitForRows(list, 1);
        assertEquals(PartnerScreens.masked(friend), rowText(list, 0, R.id.tv_adapter_phone));
    }

    @Test
    public void aBankCardOf19DigitsIsKeptByTheServerAndShownOnTheWithdrawalForm() throws Exception {
        String phone = Jobs.signUp();
        ActivityController<ApplyWithdrawActivity> apply = openWithdraw(openEarnings(phone));
        View form = root(apply.get());
        // With no card bound, the form offers to add one and hides the card details.
        assertEquals("添加提现银行账号", text(form, R.id.tv_apply_hint));
        assertEquals(View.GONE, form.findViewById(R.id.ll_apply_bank_info).getVisibility());

        UpdateBankCarActivity card = openBankCard(apply);
        View screen = root(card);
        // 19 digits is the length the card form accepts.
        type(screen, R.id.et_bank_no, "6222021234567890123");
        // The number is grouped in fours as it is typed.
        assertEquals("6222 0212 3456 7890 123", text(screen, R.id.et_bank_no));
        type(screen, R.id.et_bank_name, "工商银行广州天河支行");
        type(screen, R.id.et_bank_open_name, "王小明");
        click(screen, R.id.btn_bank_submit);
        waitForToast("绑定银行卡信息成功!");
        // The card form closes itself once the server has accepted the card.
        assertTrue(card.isFinishing());
        // The number is stored without the spaces the field shows.
        assertEquals("6222021234567890123", PreferenceUtils.getValue("bank_no", ""));
        JsonObject profile = server("api/User/UserInfo", "").getAsJsonObject("data");
        assertEquals("6222021234567890123", profile.get("bank_no").getAsString());
        assertEquals("工商银行广州天河支行", profile.get("bank_name").getAsString());
        assertEquals("王小明", profile.get("bank_open_name").getAsString());

        // Bringing the stopped form back makes it show the card just bound, grouped in fours, and
        // the hint changes from add to change.
        apply.restart().start().resume();
        assertEquals("修改提现银行账号", text(form, R.id.tv_apply_hint));
        assertEquals("银行账号卡号:6222 0212 3456 7890 123", text(form, R.id.tv_apply_bank_no));
        assertEquals("开户行: 工商银行广州天河支行", text(form, R.id.tv_apply_bank_name));
        assertEquals("开户人姓名: 王小明", text(form, R.id.tv_apply_bank_open_name));
    }

    @Test
    public void aShortCardNumberIsRefusedAndNothingIsBound() throws Exception {
        String phone = Jobs.signUp();
        UpdateBankCarActivity card = openBankCard(openWithdraw(openEarnings(phone)));
        View screen = root(card);
        // Sixteen digits is short of the 19 required, so nothing is sent.
        type(screen, R.id.et_bank_no, "6222021234567890");
        type(screen, R.id.et_bank_name, "工商银行广州天河支行");
        type(screen, R.id.et_bank_open_name, "王小明");
        click(screen, R.id.btn_bank_submit);
        assertEquals("请输入正确的19位银行卡卡号", ShadowToast.getTextOfLatestToast());
        // Neither the preferences nor the server have a card number afterwards.
        assertEquals("", PreferenceUtils.getValue("bank_no", ""));
        assertEquals("", server("api/User/UserInfo", "").getAsJsonObject("data").get("bank_no").getAsString());
    }

    @Test
    public void aWithdrawalOpensTheSuccessPageAndIsInTheWithdrawalList() throws Exception {
        logIn(WITHDRAWER);
        MyEarningActivity earning = openEarnings(WITHDRAWER);
        BigDecimal before = new BigDecimal(text(root(earning), R.id.tv_earning_price));
        ActivityController<ApplyWithdrawActivity> apply = openWithdraw(earning);
        View form = root(apply.get());
        assertEquals(before.toPlainString(), text(form, R.id.tv_apply_price));
        // WITHDRAWER already has a bound card, so the form goes straight to the amount.
        assertEquals("银行账号卡号:6222 0212 3456 7890 123", text(form, R.id.tv_apply_bank_no));

        // A lone decimal point is no amount.
        type(form, R.id.et_apply_price, ".");
        click(form, R.id.btn_apply_submit);
        // "." is refused with the same message as an amount under 100.
        assertEquals("申请提现金额不能小于100元!", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_apply_price, "100");
        click(form, R.id.btn_apply_submit);
        PutForwardSuccessActivity success = follow(PutForwardSuccessActivity.class.getName());
        assertEquals("提现申请完成", text(root(success), R.id.text_title));
        // The form closes once the success page opens.
        assertTrue(apply.get().isFinishing());
        // The server's withdrawable sum drops by exactly the 100 asked for.
        assertEquals(before.subtract(new BigDecimal(100)).toPlainString(), withdrawable());

        // Back on the earnings page, still showing the sum from before, 提现 again: the server
        // refuses what is no longer there; the list shows the withdrawal.
        ActivityController<ApplyWithdrawActivity> again = openWithdraw(earning);
        View stale = root(again.get());
        // The largest whole hundred of the old sum, e.g. 350.00 gives 3 and so 300, is always more
        // than the old sum less the 100 just taken (250). The form's own checks pass it, but the
        // server refuses it.
        type(stale, R.id.et_apply_price, before.divideToIntegralValue(new BigDecimal(100)).movePointRight(2).toPlainString());
        click(stale, R.id.btn_apply_submit);
        waitForToast("申请提现金额不能大于可提现金额!");
        click(stale, R.id.tv_apply_list);
        PutForwardListActivity list = follow(PutForwardListActivity.class.getName());
        RecyclerView rows = pagedList(root(list));
        waitForRows(rows, 1);
        // The single row is the 100 taken earlier, still awaiting handling.
        assertEquals("100.00", rowText(rows, 0, R.id.tv_adapter_forward_money));
        assertEquals("申请中", rowText(rows, 0, R.id.tv_adapter_status));
    }

    @Test
    public void aWithdrawalIsAtLeast100InHundredsAndWithinTheWithdrawableSum() throws Exception {
        logIn(WITHDRAWER);
        MyEarningActivity earning = openEarnings(WITHDRAWER);
        BigDecimal available = new BigDecimal(text(root(earning), R.id.tv_earning_price));
        View form = root(openWithdraw(earning).get());
        // The three cases cover the minimum, whole hundreds and the ceiling. The third takes the
        // next hundred above the sum: 350.00 gives 3 + 1, so 400.
        String[][] refused = {
                {"50", "申请提现金额不能小于100元!"},
                {"150", "申请提现金额必须是100元的正整倍数!"},
                {available.divideToIntegralValue(new BigDecimal(100)).add(BigDecimal.ONE).movePointRight(2).toPlainString(),
                        "申请提现金额不能大于可提现金额!"}};
        for (String[] amount : refused) {
            type(form, R.id.et_apply_price, amount[0]);
            click(form, R.id.btn_apply_submit);
            // The amount is the assertion message, so a failure says which case broke.
            assertEquals(amount[0], amount[1], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused amounts reached the server, so the withdrawable sum is unchanged.
        assertEquals(available.toPlainString(), withdrawable());
    }

    @Test
    public void aWithdrawalNeedsABankCard() throws Exception {
        String phone = Jobs.signUp();
        View form = root(openWithdraw(openEarnings(phone)).get());
        // 100 passes the amount rules, so the refusal can only come from the missing card.
        type(form, R.id.et_apply_price, "100");
        click(form, R.id.btn_apply_submit);
        assertEquals("请添加银行卡账号!", ShadowToast.getTextOfLatestToast());
        // The server's withdrawal list stays empty, so no request was recorded.
        assertEquals(0, server("api/Income/getPutForwardList", "thisPage=1&pageSize=20").getAsJsonArray("data").size());
    }
}
