package jalvaria.eb.com.order;

import static shoptest.Jobs.laidOut;
import static shoptest.Jobs.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static shoptest.Jobs.click;
import static shoptest.Jobs.pick;
import static shoptest.Jobs.pickerButton;
import static shoptest.Jobs.post;
import static shoptest.Jobs.type;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.waitForToast;
import static shoptest.Jobs.text;
import static shoptest.Jobs.root;
import static shoptest.Jobs.shownDialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zennoria.address.ZitidianActivity;
import com.zennoria.setting.ModificationPayPasswordActivity;
import com.zennoria.setting.SettingActivity;
import com.zennoria.setting.SettingSecurityCheckActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.home.fragment.ShoppingCartFragment;
import jalvaria.eb.com.controler.order.ConfrimOrderActivity;
import jalvaria.eb.com.controler.personal.SelectRechargePackageActivity;
import shoptest.Jobs;
import ui.zennoria.com.util.PreferenceUtils;

/** What the cart and order jobs' tests look at and do as the user, and what they read of the server. */
public final class Shop {
    /** Goods of the catalogue the tests buy. */
    static final int PINEAPPLE = 1;     // 海南金钻凤梨 19.90, 9.90 for the first one (限购1份), 1.5 kg
    static final int SPINACH = 5;       // 有机菠菜 6.80, 0.3 kg
    static final int LETTUCE = 6;       // 有机生菜 5.50, 2.99 for the first two (限购2份), 0.3 kg
    static final int CARROT = 7;        // 本地胡萝卜 3.90, 0.5 kg
    static final int PORK = 9;          // 黑猪五花肉 32.80, 0.5 kg
    static final int RICE = 12;         // 五常大米 49.90, 5 kg
    static final String PAY_PASSWORD = "246810";

    private Shop() {
    }

    /** Waits until the list shows this many entries (a load-more footer or an empty view not counted). */
    static void waitForRows(RecyclerView list, int count) {
        waitFor(() -> list.getAdapter() != null && rows(list) == count);
    }

    static int rows(RecyclerView list) {
        return list.getAdapter() instanceof BaseQuickAdapter
                ? ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() : list.getAdapter().getItemCount();
    }

    /**
     * A new user who set the pay password (through the settings' security check, the code sent to
     * the phone) and recharged 100.00 by Alipay: Alipay's stand-in pays nothing, so the test plays
     * Alipay telling the shop's server of the payment (the notify address). Home is then opened,
     * which loads the profile (its pay password flag among it) and pops up what it has for a new
     * user. Returns the phone.
     */
    public static String fundedUser() throws Exception {
        String phone = Jobs.signUp();
        // The 我的 page saves the phone from the profile it loads; the security check reads it.
        PreferenceUtils.commit("phone", phone);
        click(root(Robolectric.setupActivity(SettingActivity.class)), R.id.ll_modify_pay_password);
        SettingSecurityCheckActivity check = Jobs.follow(SettingSecurityCheckActivity.class.getName());
        waitFor(() -> text(root(check), R.id.text_get_code).startsWith("重新获取"));
        type(root(check), R.id.edit_code, Jobs.smsCode(phone));
        click(root(check), R.id.btn_next);
        ModificationPayPasswordActivity form = Jobs.follow(ModificationPayPasswordActivity.class.getName());
        type(root(form), R.id.edit_old_password, PAY_PASSWORD);
        type(root(form), R.id.edit_new_password, PAY_PASSWORD);
        ShadowToast.reset();
        click(root(form), R.id.btn_sure);
        waitForToast("支付密码设置成功");

        SelectRechargePackageActivity packages = Robolectric.setupActivity(SelectRechargePackageActivity.class);
        RecyclerView rows = ((PullLoadMoreRecyclerView) packages.findViewById(R.id.recyclerView)).getRecyclerView();
        waitForRows(rows, 4);
        row(rows, 1).performClick();
        click(root(packages), R.id.btn_immediate_recharge);
        Dialog pay = shownDialog();
        ((CheckBox) pay.findViewById(R.id.checkbox_alipay)).setChecked(true);
        ShadowToast.reset();
        pay.findViewById(R.id.btn_confirm).performClick();
        waitForToast("下单成功");
        String order = null;
        Pattern waiting = Pattern.compile("\\[recharge\\] (CZ\\d+) user \\d+ 100\\.00 Alipay: waiting for payment");
        for (String line : Files.readAllLines(Paths.get("target/server.log"), StandardCharsets.UTF_8)) {
            Matcher m = waiting.matcher(line);
            if (m.find()) {
                order = m.group(1);
            }
        }
        assertEquals("success", post("api/Recharge/notify",
                "out_trade_no=" + order + "&trade_status=TRADE_SUCCESS&total_amount=100.00"));

        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> "1".equals(PreferenceUtils.getValue("pay_password", "")));
        Jobs.waitForHomePopUps();
        return phone;
    }

    /** The goods' details page as the goods lists open it, once it shows the goods. */
    static CommodityDetailsActivity details(int gid) {
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid + "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class).putExtras(bundle);
        CommodityDetailsActivity page = Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup().get();
        waitFor(() -> !text(root(page), R.id.text_name).isEmpty());
        return page;
    }

    /** On the goods page: the button opens the quantity dialog, where "+" is tapped up to num and the choice confirmed. */
    static void chooseUnits(CommodityDetailsActivity page, int button, int num) {
        click(root(page), button);
        View dialog = shownDialog().getWindow().getDecorView();
        for (int i = 1; i < num; i++) {
            click(dialog, R.id.text_add);
        }
        click(dialog, R.id.btn_sure);
    }

    /** Puts num units of the goods in the cart from its details page. */
    static void addToCart(int gid, int num) {
        CommodityDetailsActivity page = details(gid);
        ShadowToast.reset();
        chooseUnits(page, R.id.text_add, num);
        waitForToast("加入购物车成功");
    }

    /** "Buy now" of num units from the goods page: the order confirmation it opens. */
    static ConfrimOrderActivity buyNow(int gid, int num) {
        chooseUnits(details(gid), R.id.text_buy, num);
        return confirmation();
    }

    /**
     * The order confirmation the app opened, once it shows its delivery times and the coupon it
     * takes (or why none), which the server answers after the freight.
     */
    static ConfrimOrderActivity confirmation() {
        ConfrimOrderActivity confirm = Jobs.follow(ConfrimOrderActivity.class.getName());
        TextView coupons = confirm.findViewById(R.id.text_coupons);
        waitFor(() -> !text(root(confirm), R.id.text_take_time).isEmpty()
                && (coupons.getText().length() > 0 || !"请选择优惠券".equals(String.valueOf(coupons.getHint()))));
        Jobs.idle();
        return confirm;
    }

    /** Home, switched to the cart tab as the user taps it. */
    static HomeActivity cartTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(root(home), R.id.i_shopping_cart);
        Jobs.waitForHomePopUps();
        return home;
    }

    /** The cart tab's screen. */
    static View cartScreen(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShoppingCartFragment && f.getView() != null) {
                return f.getView();
            }
        }
        throw new AssertionError("the cart tab is not shown");
    }

    static RecyclerView cartList(View cart) {
        return ((PullLoadMoreRecyclerView) cart.findViewById(R.id.recyclerView)).getRecyclerView();
    }

    /** The shown row whose view of this id shows text at its start, once the list shows it. */
    static View rowShowing(RecyclerView list, int id, String text) {
        View[] found = new View[1];
        waitFor(() -> {
            laidOut(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView view = list.getChildAt(i).findViewById(id);
                if (view != null && view.getText().toString().startsWith(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Chooses the city and area in the region picker that the view opens. */
    static void chooseRegion(View root, int id, String city, String area) {
        click(root, id);
        pick("options1", city);
        pick("options2", area);
        pickerButton("btnSubmit");
    }

    /**
     * On the order confirmation: opens the pick-up points, takes 维多利广场 of 天河区 for this
     * recipient (asked for when the user has no address), and hands the choice back.
     */
    static void choosePickUpPoint(ConfrimOrderActivity confirm, String name, String phone) {
        click(root(confirm), R.id.layout_zitidian);
        Intent opened = Jobs.waitForStarted(ZitidianActivity.class.getName());
        ZitidianActivity points = Robolectric.buildActivity(ZitidianActivity.class, opened).setup().get();
        waitFor(() -> text(root(points), R.id.tv_zitidian_contact_info).startsWith("收件人:"));
        chooseRegion(root(points), R.id.layout_province, "广州市", "天河区");
        ShadowDialog.reset();
        rowShowing(points.findViewById(R.id.recycle), R.id.tv_zitidian_content, "天河区体育西路103号维多利广场").performClick();
        Jobs.idle();
        if (!points.isFinishing()) {
            View contacts = shownDialog().getWindow().getDecorView();
            type(contacts, R.id.et_dialog_name, name);
            type(contacts, R.id.et_dialog_tel, phone);
            click(contacts, R.id.btn_dialog_confirm);
        }
        shadowOf(confirm).receiveResult(opened,
                shadowOf(points).getResultCode(), shadowOf(points).getResultIntent());
        Jobs.idle();
    }

    /** The line the server logged when it made this order (its goods, amounts, delivery and remark). */
    static String orderLog(String orderSn) throws IOException {
        for (String line : Files.readAllLines(Paths.get("target/server.log"), StandardCharsets.UTF_8)) {
            if (line.contains("order " + orderSn + " of user")) {
                return line;
            }
        }
        fail("the server made no order " + orderSn);
        return null;
    }

    /** Whether the server logged a payment of the order by balance. */
    static boolean paidByBalance(String orderSn) throws IOException {
        return logged("order " + orderSn + " paid by balance");
    }

    /** Whether the server's log has a line with this text. */
    static boolean logged(String text) throws IOException {
        return Files.readAllLines(Paths.get("target/server.log"), StandardCharsets.UTF_8).stream()
                .anyMatch(line -> line.contains(text));
    }

    /** What the server answers to this request of the logged-in user (a form POST, as the app sends it). */
    static String ask(String path, String form) throws IOException {
        return post(path, "token=" + PreferenceUtils.getValue("token", "") + "&" + form);
    }

}
