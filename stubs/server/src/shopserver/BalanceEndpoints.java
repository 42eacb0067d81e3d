// Stand-in for the shop's back end: the user's balance, its records and recharging it (jalvaria.eb.com.data.config.AppApi, api/User/BalanceInfo and api/Recharge/...).
package shopserver;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The balance page (balance and its records), the recharge packages and recharge orders. A
 * recharge order starts unpaid; the payment provider (Alipay or WeChat, whose SDK stand-ins in the
 * app pay nothing) tells this server of a payment through the notify address, and only then is
 * the money credited and recorded. Parameter names are the ones PersonalPresenter sends.
 */
final class BalanceEndpoints {
    static final int RECORD_PAGE = 10;
    static final String PAY_ALIPAY = "1";
    static final String PAY_WECHAT = "2";
    static final String NOTIFY_PATH = "api/Recharge/notify";
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter SN = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    /** The key the WeChat pay request is signed with (this run's own). */
    private static final String SIGN_KEY = State.randomHex(16);

    private BalanceEndpoints() {
    }

    static void register(Router router) {
        router.add("api/User/BalanceInfo", BalanceEndpoints::balance);
        router.add("api/Recharge/RechargeType", BalanceEndpoints::packages);
        router.add("api/Recharge/insert_recharge", BalanceEndpoints::recharge);
        router.addText(NOTIFY_PATH, BalanceEndpoints::notifyPaid);
    }

    /**
     * token, page (from 1) -> data: {balance, info: that page (10 a page) of the balance records,
     * the latest first: [{add_time ("yyyy-MM-dd HH:mm", shown as it is), type ("0" recharge, "1"
     * spending, "2" refund), money}]}. 40037 without a valid token.
     */
    static Map<String, Object> balance(Request r) {
        State state = r.state;
        State.User user = r.user();
        int page = r.str("page").trim().isEmpty() ? 1 : r.integer("page", "页码错误");
        if (page < 1) {
            throw Json.fail(Json.ERROR, "页码错误");
        }
        List<State.BalanceLog> logs = new ArrayList<>();
        for (State.BalanceLog b : state.balance_logs) {
            if (b.user_id == user.id) {
                logs.add(b);
            }
        }
        logs.sort(Comparator.comparingLong((State.BalanceLog b) -> -b.time).thenComparingInt(b -> -b.id));
        List<Object> info = new ArrayList<>();
        for (int i = (page - 1) * RECORD_PAGE; i < logs.size() && i < page * RECORD_PAGE; i++) {
            State.BalanceLog b = logs.get(i);
            info.add(Json.obj("add_time", shown(b.time), "type", b.type, "money", b.money));
        }
        return Json.ok("获取成功", Json.obj("balance", user.user_money, "info", info));
    }

    /** No parameters -> data: the recharge packages in order: [{id, money}]. */
    static Map<String, Object> packages(Request r) {
        List<Object> data = new ArrayList<>();
        r.state.recharge_packages.stream()
                .sorted(Comparator.comparingInt(p -> p.id))
                .forEach(p -> data.add(Json.obj("id", p.id, "money", State.money(State.parseMoney(p.money)))));
        return Json.ok("获取成功", data);
    }

    /**
     * token, money (a package's amount), pay_type_id (1 Alipay, 2 WeChat) -> a recharge order
     * waiting for payment, and what the app hands to the payment SDK: for Alipay data {sgin: the
     * order string in Base64}, for WeChat data {appid, partnerid, prepayid, noncestr, timestamp,
     * package, sign}. Both order strings carry the order number (out_trade_no / prepayid) and the
     * notify address. 40037 without a valid token.
     */
    static Map<String, Object> recharge(Request r) {
        State state = r.state;
        State.User user = r.user();
        double money = r.number("money", "请选择充值套餐");
        boolean isPackage = state.recharge_packages.stream()
                .anyMatch(p -> Math.abs(State.parseMoney(p.money) - money) < 0.005);
        if (!isPackage) {
            throw Json.fail(Json.ERROR, "请选择充值套餐");
        }
        String payType = r.need("pay_type_id", "请选择支付方式").trim();
        if (!PAY_ALIPAY.equals(payType) && !PAY_WECHAT.equals(payType)) {
            throw Json.fail(Json.ERROR, "支付方式不存在");
        }
        State.Recharge order = new State.Recharge();
        order.id = State.nextId(state.recharges, x -> x.id);
        order.user_id = user.id;
        order.add_time = State.now();
        order.order_sn = "CZ" + LocalDateTime.now().format(SN) + String.format("%04d", order.id);
        order.money = State.money(money);
        order.pay_type = Integer.parseInt(payType);
        state.recharges.add(order);
        String notifyUrl = r.link("/" + NOTIFY_PATH);
        Log.line("[recharge] " + order.order_sn + " user " + user.id + " " + order.money + " "
                + (order.pay_type == 1 ? "Alipay" : "WeChat") + ": waiting for payment");
        if (PAY_ALIPAY.equals(payType)) {
            String orderString = "app_id=" + state.pay_accounts.alipay_app_id
                    + "&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2"
                    + "&timestamp=" + LocalDateTime.now().format(SHOWN)
                    + "&notify_url=" + notifyUrl
                    + "&biz_content={\"out_trade_no\":\"" + order.order_sn + "\",\"total_amount\":\""
                    + order.money + "\",\"subject\":\"余额充值\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
            String sgin = Base64.getEncoder().encodeToString(orderString.getBytes(StandardCharsets.UTF_8));
            return Json.ok("下单成功", Json.obj("sgin", sgin));
        }
        long timestamp = State.now();
        String nonce = State.randomHex(16);
        String prepayId = "wx" + order.order_sn;
        String packageValue = "Sign=WXPay";
        String signed = "appid=" + state.pay_accounts.wechat_appid + "&noncestr=" + nonce
                + "&package=" + packageValue + "&partnerid=" + state.pay_accounts.wechat_partnerid
                + "&prepayid=" + prepayId + "&timestamp=" + timestamp;
        return Json.ok("下单成功", Json.obj(
                "appid", state.pay_accounts.wechat_appid,
                "partnerid", state.pay_accounts.wechat_partnerid,
                "prepayid", prepayId,
                "noncestr", nonce,
                "timestamp", timestamp,
                "package", packageValue,
                "sign", State.digest("MD5", signed + "&key=" + SIGN_KEY).toUpperCase()));
    }

    /**
     * The payment provider's notice of a payment (the notify address of the order strings):
     * out_trade_no (the recharge order number), trade_status ("TRADE_SUCCESS" or
     * "TRADE_FINISHED"), total_amount -> bare "success" once the order is paid (a repeated notice
     * changes nothing), "fail" for an unknown order, another status or another amount. A paid
     * order credits its money to the balance, records it ("0" recharge) and sends the user a
     * message.
     */
    static String notifyPaid(Request r) {
        State state = r.state;
        String sn = r.str("out_trade_no").trim();
        State.Recharge order = state.recharges.stream().filter(o -> o.order_sn.equals(sn)).findFirst().orElse(null);
        String status = r.str("trade_status").trim();
        if (order == null || !("TRADE_SUCCESS".equals(status) || "TRADE_FINISHED".equals(status))
                || Math.abs(State.parseMoney(r.str("total_amount")) - State.parseMoney(order.money)) >= 0.005) {
            return "fail";
        }
        if (order.state == 2) {
            return "success";
        }
        State.User user = state.userById(order.user_id);
        if (user == null) {
            return "fail";
        }
        order.state = 2;
        order.paid_time = State.now();
        order.trade_no = r.str("trade_no").trim();
        state.addBalanceLog(user, "0", State.parseMoney(order.money));
        ProfileEndpoints.sendMessage(state, user, "余额充值成功",
                "您已成功充值" + order.money + "元,当前余额" + user.user_money + "元。");
        Log.line("[recharge] " + order.order_sn + " paid: user " + user.id + " balance " + user.user_money);
        return "success";
    }

    private static String shown(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).format(SHOWN);
    }
}
