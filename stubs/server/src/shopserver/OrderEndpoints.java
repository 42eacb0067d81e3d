// Stand-in for the shop's back end: the goods of an order, making and paying orders (jalvaria.eb.com.data.config.AppApi: api/Goods/GoodsDetails, api/Order/Freight, getActivity, order/carter_order, getPayType, pay_order).
package shopserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chosen goods, the freight rules and the order activity the order confirmation shows, making
 * an order from the chosen goods, the ways to pay and paying. An order's amounts are worked out the way
 * ConfrimOrderActivity shows them: the goods at their prices (a goods on offer costs g_price for
 * its first rs_num units and money for the rest), less the coupon's saving on the goods that take
 * part in discounts, less the member grade's discount on what is left of those, plus the freight
 * that the rule for that amount and the order's weight asks (none for a pick-up point). The
 * order's states are those of {@link State.Order}; here an order is made waiting for payment (1)
 * and becomes waiting for delivery (2) when paid. Parameter names are the ones OrderPresenter
 * sends.
 */
final class OrderEndpoints {
    /** pay_type_id values of api/Order/pay_order (AwaitPayActivity sends these, not the pay type ids). */
    static final String PAY_ALIPAY = "1";
    static final String PAY_WECHAT = "2";
    static final String PAY_BALANCE = "4";
    static final int DELIVER = 1;
    static final int PICK_UP = 2;
    /** Answer codes ConfrimOrderActivity has branches for. */
    static final int OUT_OF_STOCK = 401;
    static final int SLOT_GONE = 402;
    static final int UNPAID = 1;
    static final int PAID = 2;
    static final int REMARK_MAX = 50;
    private static final DateTimeFormatter SN_DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private OrderEndpoints() {
    }

    static void register(Router router) {
        // Both the cart's checkout (several goods) and "buy now" (one) ask for the goods here.
        router.add("api/Goods/GoodsDetails", OrderEndpoints::orderGoods);
        router.add("api/Order/Freight", OrderEndpoints::freightRules);
        router.add("api/Order/getActivity", OrderEndpoints::activity);
        router.add("api/order/carter_order", OrderEndpoints::create);
        router.add("api/Order/getPayType", OrderEndpoints::payTypes);
        router.add("api/Order/pay_order", OrderEndpoints::pay);
    }

    // ---- the order confirmation ----------------------------------------------------------

    /**
     * token, goods_id, num (comma separated, one quantity per goods) -> data: the freight rules,
     * the lowest goods amount first: [{money_range_start, money_range_end, weight_range_start,
     * weight_range_end (kilograms), freight_money, step, step_price, max_weight}].
     */
    static Map<String, Object> freightRules(Request r) {
        r.user();
        chosen(r, "goods_id", "num");
        List<Object> data = new ArrayList<>();
        for (State.FreightRule f : r.state.freight_rules) {
            data.add(Json.obj(
                    "money_range_start", f.money_range_start,
                    "money_range_end", f.money_range_end,
                    "weight_range_start", f.weight_range_start,
                    "weight_range_end", f.weight_range_end,
                    "freight_money", f.freight_money,
                    "step", f.step,
                    "step_price", f.step_price,
                    "max_weight", f.max_weight));
        }
        return Json.ok("获取成功", data);
    }

    /**
     * price (what the order comes to with its freight) -> data: the order activity it reaches,
     * the one with the highest threshold: {a_prize_id (the gift's goods id), a_name, g_name (the
     * gift)}; an empty list when it reaches none.
     */
    static Map<String, Object> activity(Request r) {
        State state = r.state;
        State.OrderActivity reached = reached(state, r.number("price", "缺少订单金额"));
        if (reached == null) {
            return Json.ok("暂无活动", new ArrayList<>());
        }
        State.Goods prize = state.goods(reached.prize_goods_id);
        return Json.ok("获取成功", Json.obj(
                "a_prize_id", String.valueOf(reached.prize_goods_id),
                "a_name", reached.a_name,
                "g_name", prize == null ? "" : prize.name));
    }

    /**
     * token, goods_id, goods_num (comma separated, one quantity per goods: the cart's checkout
     * sends every ticked goods, "buy now" one) -> data: the goods as the order confirmation takes
     * them, in that order: [{id, name, describe, money, num, thumb, activityed, stock, state,
     * g_price, rs_num, weight (grams)}]. A goods off sale, or more units than its stock, is
     * refused.
     */
    static Map<String, Object> orderGoods(Request r) {
        r.user();
        List<Object> data = new ArrayList<>();
        for (Chosen c : chosen(r, "goods_id", "goods_num")) {
            if (c.goods.state != 1) {
                throw Json.fail(Json.ERROR, "商品(" + c.goods.name + ")已下架");
            }
            if (c.num > c.goods.stock) {
                throw Json.fail(Json.ERROR, "商品(" + c.goods.name + ")库存不足");
            }
            data.add(goodsData(c.goods, c.num));
        }
        return Json.ok("获取成功", data);
    }

    // ---- making the order ----------------------------------------------------------------

    /**
     * token, goods_id, num (comma separated, one quantity per goods), address_type (1 to the door,
     * 2 pick-up point), delivery_id (the address's community for 1, the pick-up point for 2),
     * consignee_name, phone, address, city_id, area_id, lat, lng (the address for 1; the pick-up
     * point's own place is used for 2), delivery_date ("yyyy-MM-dd HH:mm-HH:mm", one of the open
     * slots), content (remark, up to 50 characters), coupon_id (optional: the coupon, one of the
     * user's usable ones), is_car (optional: the cart rows the goods come from) -> data: {id,
     * order_sn, car_num (the units left in the cart)}.
     * The order waits for payment; the goods' stock goes down by the units ordered; the coupon is
     * used; the cart rows lose the units ordered (rows left empty go). An order reaching an order
     * activity gets its gift as one more line (price 0.00, activityed 1) while the gift is in
     * stock. Refused: goods off sale, no delivery time, an address outside the delivery area or a
     * pick-up point that is none, a coupon the order cannot use, an order too heavy for its
     * freight rule, and an order that does not come to the starting price with its freight. Code
     * 401 (data: the goods short of stock as api/Goods/GoodsDetails gives them, with their stock
     * now) when a goods has fewer units than ordered; code 402 when the delivery slot has closed.
     */
    static Map<String, Object> create(Request r) {
        State state = r.state;
        State.User user = r.user();
        List<Chosen> chosen = chosen(r, "goods_id", "num");
        String remark = r.str("content").trim();
        if (remark.length() > REMARK_MAX) {
            throw Json.fail(Json.ERROR, "备注不能多于50个字");
        }
        for (Chosen c : chosen) {
            if (c.goods.state != 1) {
                throw Json.fail(Json.ERROR, "商品(" + c.goods.name + ")已下架");
            }
        }
        List<Object> shortOfStock = new ArrayList<>();
        for (Chosen c : chosen) {
            if (c.num > c.goods.stock) {
                shortOfStock.add(goodsData(c.goods, c.num));
            }
        }
        if (!shortOfStock.isEmpty()) {
            return Json.answer(OUT_OF_STOCK, "商品库存不足", shortOfStock);
        }
        String slot = r.str("delivery_date").trim();
        if (slot.isEmpty()) {
            throw Json.fail(Json.ERROR, "请选择收货时间");
        }
        if (!slotOpen(state, slot)) {
            return Json.answer(SLOT_GONE, "您选择的收货时间已过,请重新选择收货时间", null);
        }

        State.Order o = new State.Order();
        o.delivery_date = slot;
        o.content = remark;
        o.address_type = r.integer("address_type", "请选择配送方式");
        if (o.address_type == DELIVER) {
            o.delivery_id = r.integer("delivery_id", "请选择收货地址");
            o.consignee_name = r.need("consignee_name", "请选择收货地址").trim();
            o.phone = r.mobile("phone", "请选择收货地址");
            String address = r.need("address", "请选择收货地址").trim();
            o.city_id = r.integer("city_id", "请选择收货地址");
            o.area_id = r.integer("area_id", "请选择收货地址");
            o.lat = r.number("lat", "请选择收货地址");
            o.lng = r.number("lng", "请选择收货地址");
            State.Region city = state.region(o.city_id);
            State.Region area = state.region(o.area_id);
            if (city == null || area == null || area.parent != city.id || !State.delivers(area, o.lat, o.lng)) {
                throw Json.fail(Json.ERROR, "该收货地址不在配送范围内,请重新选择收货地址");
            }
            if (o.delivery_id != 0 && commun(state, o.delivery_id) == null) {
                throw Json.fail(Json.ERROR, "请选择收货地址");
            }
            o.delivery_area = city.name + area.name + address;
        } else if (o.address_type == PICK_UP) {
            State.Commun point = commun(state, r.integer("delivery_id", "请选择自提点"));
            if (point == null || !point.pickup) {
                throw Json.fail(Json.ERROR, "请选择自提点");
            }
            o.delivery_id = point.id;
            o.consignee_name = r.need("consignee_name", "请填写收货人").trim();
            o.phone = r.mobile("phone", "请填写收货人电话");
            o.city_id = point.city;
            o.area_id = point.area;
            o.lat = point.lat;
            o.lng = point.lng;
            o.delivery_area = point.address;
        } else {
            throw Json.fail(Json.ERROR, "请选择配送方式");
        }

        State.UserCoupon held = null;
        String couponId = r.str("coupon_id").trim();
        if (!couponId.isEmpty()) {
            for (State.UserCoupon c : state.usableCoupons(user)) {
                if (String.valueOf(c.coupon_id).equals(couponId)
                        && (held == null || state.couponEnd(c) < state.couponEnd(held))) {
                    held = c;
                }
            }
            if (held == null) {
                throw Json.fail(Json.ERROR, "优惠券不可用");
            }
        }
        Amounts a = amounts(state, user, chosen, held == null ? null : state.coupon(held.coupon_id), o.address_type);
        double least = State.parseMoney(state.delivery.st_price);
        if (a.amount + a.freight < least) {
            throw Json.fail(Json.ERROR, "实付金额未达到起送价" + State.money(least) + "元");
        }

        long now = State.now();
        o.id = State.nextId(state.orders, x -> x.id);
        o.user_id = user.id;
        o.order_sn = LocalDate.now().format(SN_DAY) + String.format("%06d", o.id);
        o.state = UNPAID;
        o.add_time = now;
        for (Chosen c : chosen) {
            int offer = State.hasOffer(c.goods) ? Math.min(c.num, State.parseInt(c.goods.rs_num)) : 0;
            if (offer > 0) {
                o.goods.add(line(c.goods, offer, c.goods.g_price, 0));
            }
            if (c.num > offer) {
                o.goods.add(line(c.goods, c.num - offer, c.goods.money, 0));
            }
            c.goods.stock -= c.num;
        }
        State.OrderActivity activity = reached(state, a.amount + a.freight);
        State.Goods prize = activity == null ? null : state.goods(activity.prize_goods_id);
        if (prize != null && prize.state == 1 && prize.stock > 0) {
            o.goods.add(line(prize, 1, "0.00", 1));
            prize.stock--;
        }
        o.goods_price = State.money(a.goods);
        o.coupon_money = State.money(a.coupon);
        o.member_money = State.money(a.member);
        o.freight_price = State.money(a.freight);
        o.total_price = State.money(a.total);
        if (held != null) {
            held.used_time = now;
            o.user_coupon_id = held.id;
        }
        for (String part : r.str("is_car").split(",")) {
            for (State.CartRow row : new ArrayList<>(state.carts)) {
                if (row.user_id == user.id && String.valueOf(row.id).equals(part.trim())) {
                    for (Chosen c : chosen) {
                        if (c.goods.id == row.goods_id) {
                            row.num -= c.num;
                        }
                    }
                    if (row.num <= 0) {
                        state.carts.remove(row);
                    }
                    o.cart_ids.add(row.id);
                }
            }
        }
        state.orders.add(o);
        StringBuilder lines = new StringBuilder();
        for (State.OrderLine line : o.goods) {
            lines.append(lines.length() == 0 ? "" : ", ").append(line.name).append(" ×").append(line.num)
                    .append(" @").append(line.price).append(line.activityed == 1 ? " (赠品)" : "");
        }
        Log.line("order " + o.order_sn + " of user " + user.id + ": " + lines + "; goods "
                + o.goods_price + " - coupon " + o.coupon_money + " - member " + o.member_money
                + " + freight " + o.freight_price + " = " + o.total_price + "; "
                + (o.address_type == PICK_UP ? "pick-up point " : "delivery to community ") + o.delivery_id
                + ": " + o.consignee_name + " " + o.phone + " " + o.delivery_area + "; slot " + o.delivery_date
                + "; remark \"" + o.content + "\"");
        return Json.ok("下单成功", Json.obj(
                "id", String.valueOf(o.id),
                "order_sn", o.order_sn,
                "car_num", String.valueOf(state.cartCount(user))));
    }

    /** One goods of the order as the app reads it (GetOrderGoodBean.DataBean; weight in grams). */
    static Map<String, Object> goodsData(State.Goods g, int num) {
        return Json.obj("id", g.id, "name", g.name, "describe", g.describe, "money", g.money, "num", num,
                "thumb", g.thumb, "activityed", g.activityed, "stock", g.stock, "state", g.state,
                "g_price", g.g_price, "rs_num", g.rs_num, "weight", g.weight);
    }

    private static State.OrderLine line(State.Goods g, int num, String price, int gift) {
        State.OrderLine line = new State.OrderLine();
        line.goods_id = g.id;
        line.name = g.name;
        line.describe = g.describe;
        line.thumb = g.thumb;
        line.price = price;
        line.num = num;
        line.activityed = gift;
        return line;
    }

    private static State.Commun commun(State state, int id) {
        return state.communs.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    /** Whether "yyyy-MM-dd HH:mm-HH:mm" is a delivery slot that can still be chosen. */
    static boolean slotOpen(State state, String slot) {
        for (State.Slot open : state.openSlots(LocalDateTime.now())) {
            if ((open.date + " " + open.text).equals(slot.replaceAll("\\s+", " "))) {
                return true;
            }
        }
        return false;
    }

    /** The order activity with the highest threshold that price reaches, or null. */
    static State.OrderActivity reached(State state, double price) {
        State.OrderActivity best = null;
        for (State.OrderActivity a : state.order_activities) {
            double full = State.parseMoney(a.full);
            if (full <= price && (best == null || full > State.parseMoney(best.full))) {
                best = a;
            }
        }
        return best;
    }

    // ---- amounts -------------------------------------------------------------------------

    /** A goods chosen for an order and how many units. */
    static final class Chosen {
        final State.Goods goods;
        int num;

        Chosen(State.Goods goods, int num) {
            this.goods = goods;
            this.num = num;
        }
    }

    /** What an order comes to. */
    static final class Amounts {
        /** All goods at their prices. */
        double goods;
        /** The part of it that takes no part in discounts (goods with activityed 0). */
        double noDiscounts;
        double coupon;
        double member;
        /** The goods after the coupon and the member discount. */
        double amount;
        /** Kilograms, cut to two decimals. */
        double weight;
        double freight;
        /** amount + freight, rounded to cents. */
        double total;
    }

    /**
     * The goods of ids and nums (comma separated, one quantity per goods; a goods named twice
     * counts once with both quantities). Unknown goods and quantities below one are refused.
     */
    static List<Chosen> chosen(Request r, String idsName, String numsName) {
        String[] ids = r.need(idsName, "请选择商品").split(",");
        String[] nums = r.need(numsName, "请选择数量").split(",");
        if (ids.length != nums.length) {
            throw Json.fail(Json.ERROR, "商品和数量不符");
        }
        Map<Integer, Chosen> byGoods = new LinkedHashMap<>();
        for (int i = 0; i < ids.length; i++) {
            State.Goods g;
            int num;
            try {
                g = r.state.goods(Integer.parseInt(ids[i].trim()));
                num = Integer.parseInt(nums[i].trim());
            } catch (NumberFormatException e) {
                throw Json.fail(Json.ERROR, "商品不存在");
            }
            if (g == null) {
                throw Json.fail(Json.ERROR, "商品不存在");
            }
            if (num < 1) {
                throw Json.fail(Json.ERROR, "请选择数量");
            }
            Chosen c = byGoods.get(g.id);
            if (c == null) {
                byGoods.put(g.id, new Chosen(g, num));
            } else {
                c.num += num;
            }
        }
        return new ArrayList<>(byGoods.values());
    }

    /** The goods' price for num units: g_price for the first rs_num units of a goods on offer, money for the rest. */
    static double price(State.Goods g, int num) {
        int offer = State.hasOffer(g) ? Math.min(num, State.parseInt(g.rs_num)) : 0;
        return offer * State.parseMoney(g.g_price) + (num - offer) * State.parseMoney(g.money);
    }

    /** What the goods come to with the coupon (or none), the user's member grade and the freight of the delivery type. */
    static Amounts amounts(State state, State.User user, List<Chosen> chosen, State.Coupon coupon, int addressType) {
        Amounts a = new Amounts();
        double grams = 0;
        for (Chosen c : chosen) {
            double price = price(c.goods, c.num);
            a.goods += price;
            if (c.goods.activityed == 0) {
                a.noDiscounts += price;
            }
            grams += (double) c.goods.weight * c.num;
        }
        a.weight = scale(grams / 1000, RoundingMode.DOWN);
        double couponable = Double.parseDouble(State.money(a.goods)) - a.noDiscounts;
        if (coupon != null) {
            if (couponable <= 0) {
                throw Json.fail(Json.ERROR, "当前商品不可使用优惠券");
            }
            switch (coupon.type) {
                case 0:
                    a.coupon = State.parseMoney(coupon.money);
                    break;
                case 1:
                    if (State.parseMoney(coupon.full) > couponable) {
                        throw Json.fail(Json.ERROR, "订单金额需满" + State.money(State.parseMoney(coupon.full))
                                + "元(不包含运费和不可使用优惠券商品)才能使用该优惠券");
                    }
                    a.coupon = State.parseMoney(coupon.money);
                    break;
                case 2:
                    a.coupon = scale(couponable * (10 - State.parseMoney(coupon.money)) / 10, RoundingMode.HALF_UP);
                    break;
                default:
                    throw Json.fail(Json.ERROR, "优惠券不可用");
            }
        }
        double price = Math.max(0, couponable - a.coupon);
        State.MemberGrade grade = state.memberGrade(user);
        double rate = scale((grade == null ? 10 : State.parseMoney(grade.discount)) / 10, RoundingMode.HALF_UP);
        a.member = price * (1 - rate);
        a.amount = Math.max(0, price - a.member) + a.noDiscounts;
        a.freight = addressType == PICK_UP ? 0 : freight(state, a.amount, a.weight);
        a.total = scale(a.amount + a.freight, RoundingMode.HALF_UP);
        return a;
    }

    /**
     * The freight of the rule whose goods amount range holds amount (the highest range first, as
     * the app looks): its freight_money up to weight_range_end, then step_price for each started
     * step beyond it, up to max_weight.
     */
    static double freight(State state, double amount, double weight) {
        List<State.FreightRule> rules = state.freight_rules;
        for (int i = rules.size() - 1; i >= 0; i--) {
            State.FreightRule f = rules.get(i);
            if (f.money_range_start <= amount && amount <= f.money_range_end) {
                if (f.weight_range_start <= weight && weight <= f.weight_range_end) {
                    return scale(f.freight_money, RoundingMode.HALF_UP);
                }
                if (weight > f.weight_range_end && weight <= f.max_weight) {
                    double steps = Math.ceil((weight - f.weight_range_end) / f.step);
                    return scale(f.freight_money + f.step_price * steps, RoundingMode.HALF_UP);
                }
                throw Json.fail(Json.ERROR, "订单最大限重为" + f.max_weight + "千克,本订单" + weight + "千克,请分单下单");
            }
        }
        throw Json.fail(Json.ERROR, "没有找到合适的运费规则");
    }

    /** value to cents, in the given rounding, from its shortest decimal form (as the app rounds). */
    static double scale(double value, RoundingMode mode) {
        return new BigDecimal(Double.toString(value)).setScale(2, mode).doubleValue();
    }

    // ---- paying ----------------------------------------------------------------------------

    /** No parameters -> data: the ways to pay [{id (5 balance, 3 Alipay, 2 WeChat), title, image}]. */
    static Map<String, Object> payTypes(Request r) {
        List<Object> data = new ArrayList<>();
        for (State.PayType p : r.state.pay_types) {
            data.add(Json.obj("id", p.id, "title", p.title, "image", p.image));
        }
        return Json.ok("获取成功", data);
    }

    /**
     * token, order_sn, pay_type_id ("4" balance, "1" Alipay, "2" WeChat), pass (the pay password,
     * for the balance) -> the user's unpaid order is paid or its payment is handed out.
     * Balance: the pay password must be set and match, and the balance must cover the order; the
     * balance is debited (a spending record) and the order waits for delivery; the goods' sales
     * grow. Alipay: data {sgin: the signed order string, Base64}. WeChat: data {appid, partnerid,
     * prepayid, noncestr, timestamp, package, sign}. Their billing is a stand-in that never
     * confirms a payment, so those orders stay unpaid. An order paid, cancelled or past its time
     * to pay is refused.
     */
    static Map<String, Object> pay(Request r) {
        State state = r.state;
        State.User user = r.user();
        String sn = r.need("order_sn", "订单不存在").trim();
        State.Order o = state.orders.stream()
                .filter(x -> x.user_id == user.id && x.order_sn.equals(sn)).findFirst().orElse(null);
        if (o == null) {
            throw Json.fail(Json.ERROR, "订单不存在");
        }
        if (o.state != UNPAID) {
            throw Json.fail(Json.ERROR, o.state == 8 ? "订单已取消" : "订单已支付");
        }
        if (o.add_time + state.cancel_time < State.now()) {
            throw Json.fail(Json.ERROR, "订单已超过支付时间,请重新下单");
        }
        double total = State.parseMoney(o.total_price);
        String type = r.str("pay_type_id").trim();
        switch (type) {
            case PAY_BALANCE: {
                String pass = r.str("pass");
                if (user.pay_password == null) {
                    throw Json.fail(Json.ERROR, "请先设置支付密码");
                }
                if (!user.pay_password.equals(pass)) {
                    throw Json.fail(Json.ERROR, "支付密码错误");
                }
                if (State.parseMoney(user.user_money) < total) {
                    throw Json.fail(Json.ERROR, "余额不足");
                }
                state.addBalanceLog(user, "1", total);
                o.state = PAID;
                o.pay_type = 4;
                o.pay_time = State.now();
                for (State.OrderLine line : o.goods) {
                    State.Goods g = state.goods(line.goods_id);
                    if (g != null) {
                        g.sales_volume += line.num;
                    }
                }
                Log.line("order " + o.order_sn + " paid by balance: " + o.total_price + ", balance left " + user.user_money);
                return Json.ok("支付成功", null);
            }
            case PAY_ALIPAY: {
                String orderString = "app_id=" + state.pay_accounts.alipay_app_id
                        + "&biz_content={\"out_trade_no\":\"" + o.order_sn + "\",\"total_amount\":\"" + o.total_price
                        + "\",\"subject\":\"订单" + o.order_sn + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}"
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                        + LocalDateTime.now().format(CLOCK) + "&version=1.0";
                String signed = orderString + "&sign=" + State.digest("SHA-256", orderString);
                Log.line("order " + o.order_sn + ": Alipay payment of " + o.total_price + " handed out (the stand-in billing never confirms it)");
                return Json.ok("获取成功", Json.obj("sgin",
                        Base64.getEncoder().encodeToString(signed.getBytes(StandardCharsets.UTF_8))));
            }
            case PAY_WECHAT: {
                String prepayid = "wx" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + State.randomHex(8);
                String noncestr = State.randomHex(16);
                long timestamp = State.now();
                String toSign = "appid=" + state.pay_accounts.wechat_appid + "&noncestr=" + noncestr
                        + "&package=Sign=WXPay&partnerid=" + state.pay_accounts.wechat_partnerid
                        + "&prepayid=" + prepayid + "&timestamp=" + timestamp;
                Log.line("order " + o.order_sn + ": WeChat payment of " + o.total_price + " handed out as " + prepayid
                        + " (the stand-in billing never confirms it)");
                return Json.ok("获取成功", Json.obj(
                        "appid", state.pay_accounts.wechat_appid,
                        "partnerid", state.pay_accounts.wechat_partnerid,
                        "prepayid", prepayid,
                        "noncestr", noncestr,
                        "timestamp", timestamp,
                        "package", "Sign=WXPay",
                        "sign", State.digest("MD5", toSign).toUpperCase()));
            }
            default:
                throw Json.fail(Json.ERROR, "支付方式不存在");
        }
    }
}
