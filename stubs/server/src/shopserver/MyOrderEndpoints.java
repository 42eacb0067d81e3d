// Stand-in for the shop's back end: the user's orders after they are made (jalvaria.eb.com.data.config.AppApi: api/UserOrder/..., api/userOrder/orderDelete, api/ShopCars/batch_add_goods_car, api/Order/getSfStatus, api/Goods/addComment) and the shop staff's shipping of a paid order (admin/order/ship).
package shopserver;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The order lists by state with paging, an order's details, cancelling an unpaid order with a
 * reason, deleting a finished one, confirming receipt (points earned), buying an order's goods
 * again (into the cart), asking a refund and withdrawing it, the logistics track of a shipped
 * order and commenting on a received one. The states are those of {@link State.Order}: an order
 * waits for payment (1), is paid and waits for delivery (2); the shop's staff ship it
 * (admin/order/ship, the stand-in for the shop's back office: 2 -> 3, a courier number and the
 * track start); the buyer confirms receipt (3 -> 4) and comments (4 -> 5). A refund can be asked
 * from 2 to 5 (-> 6) and withdrawn (back to the state it was asked in); the shop's refund (7) is
 * not part of this stand-in. A cancelled order is 8. Parameter names are the ones OrderPresenter
 * and LogisticsPresenter send.
 */
final class MyOrderEndpoints {
    static final int PAGE = 10;
    static final int COMMENT_MAX = 200;
    static final int COMMENT_PICTURES = 3;
    /** Reason types: 1 the buyer's reasons to cancel, 2 the countdown's (time to pay run out), 3 refunds. */
    static final int CANCEL_REASONS = 1;
    static final int TIMEOUT_REASONS = 2;
    static final int REFUND_REASONS = 3;
    static final int UNPAID = 1;
    static final int PAID = 2;
    static final int SHIPPED = 3;
    static final int RECEIVED = 4;
    static final int DONE = 5;
    static final int REFUND_ASKED = 6;
    static final int REFUNDED = 7;
    static final int CANCELLED = 8;
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private MyOrderEndpoints() {
    }

    static void register(Router router) {
        router.add("api/UserOrder/index", MyOrderEndpoints::list);
        router.add("api/UserOrder/orderInfor", MyOrderEndpoints::details);
        router.add("api/UserOrder/getReason", MyOrderEndpoints::reasons);
        router.add("api/UserOrder/orderBack", MyOrderEndpoints::cancel);
        router.add("api/userOrder/orderDelete", MyOrderEndpoints::delete);
        router.add("api/UserOrder/confirmReceipt", MyOrderEndpoints::confirmReceipt);
        router.add("api/UserOrder/Retreat", MyOrderEndpoints::askRefund);
        router.add("api/UserOrder/cancelRetreat", MyOrderEndpoints::withdrawRefund);
        router.add("api/ShopCars/batch_add_goods_car", MyOrderEndpoints::buyAgain);
        router.add("api/Order/getSfStatus", MyOrderEndpoints::logistics);
        router.add("api/Goods/addComment", MyOrderEndpoints::comment);
        router.add("admin/order/ship", MyOrderEndpoints::ship);
    }

    // ---- lists and details -----------------------------------------------------------------

    /**
     * token, state ("0" all, "1" waiting for payment, "2" for delivery, "3" for receipt, "4"
     * received or done), page (from 1) -> data: {orderlist: that page (10 a page) of the user's
     * orders in that state, the latest first: [{id, order_sn, sfOrderId (null until shipped),
     * state, add_time (seconds), total_price, freight_price, goodslist: [{goods_id, name,
     * describe, price, num, thumb, activityed (1 a gift)}]}]}. A page past the end is empty;
     * deleted orders are left out. 40037 without a valid token.
     */
    static Map<String, Object> list(Request r) {
        State state = r.state;
        State.User user = r.user();
        String tab = r.str("state").trim().isEmpty() ? "0" : r.str("state").trim();
        if (!tab.matches("[0-4]")) {
            throw Json.fail(Json.ERROR, "订单状态不存在");
        }
        int page = r.str("page").trim().isEmpty() ? 1 : r.integer("page", "页码错误");
        if (page < 1) {
            throw Json.fail(Json.ERROR, "页码错误");
        }
        List<State.Order> mine = new ArrayList<>();
        for (State.Order o : state.orders) {
            if (o.user_id == user.id && !o.user_deleted && inTab(o, tab)) {
                mine.add(o);
            }
        }
        mine.sort(Comparator.comparingLong((State.Order o) -> -o.add_time).thenComparingInt(o -> -o.id));
        List<Object> orderlist = new ArrayList<>();
        for (int i = (page - 1) * PAGE; i < mine.size() && i < page * PAGE; i++) {
            State.Order o = mine.get(i);
            orderlist.add(Json.obj(
                    "id", o.id,
                    "order_sn", o.order_sn,
                    "sfOrderId", o.sfOrderId == null || o.sfOrderId.isEmpty() ? null : o.sfOrderId,
                    "state", o.state,
                    "add_time", o.add_time,
                    "total_price", o.total_price,
                    "freight_price", o.freight_price,
                    "goodslist", lines(o)));
        }
        return Json.ok("获取成功", Json.obj("orderlist", orderlist));
    }

    private static boolean inTab(State.Order o, String tab) {
        switch (tab) {
            case "0":
                return true;
            case "4":
                return o.state == RECEIVED || o.state == DONE;
            default:
                return o.state == Integer.parseInt(tab);
        }
    }

    private static List<Object> lines(State.Order o) {
        List<Object> goods = new ArrayList<>();
        for (State.OrderLine line : o.goods) {
            goods.add(Json.obj("goods_id", line.goods_id, "name", line.name, "describe", line.describe,
                    "price", line.price, "num", line.num, "thumb", line.thumb, "activityed", line.activityed));
        }
        return goods;
    }

    /**
     * token, order_id -> data: {order_sn, state, sfOrderId ("" until shipped), consignee_name,
     * phone, delivery_area, address_type (1 to the door, 2 pick-up point), add_time ("yyyy-MM-dd
     * HH:mm:ss"), delivery_date, coupon_money, total_price, freight_price, content (the remark),
     * goodslist as in the lists}.
     */
    static Map<String, Object> details(Request r) {
        State.Order o = ownOrder(r, r.user());
        return Json.ok("获取成功", Json.obj(
                "order_sn", o.order_sn,
                "state", o.state,
                "sfOrderId", o.sfOrderId == null ? "" : o.sfOrderId,
                "consignee_name", o.consignee_name,
                "phone", o.phone,
                "delivery_area", o.delivery_area,
                "address_type", o.address_type,
                "add_time", clock(o.add_time),
                "delivery_date", o.delivery_date,
                "coupon_money", o.coupon_money,
                "total_price", o.total_price,
                "freight_price", o.freight_price,
                "content", o.content,
                "goodslist", lines(o)));
    }

    /** The user's order of the "order_id" parameter (its id); a deleted or another user's order is none. */
    private static State.Order ownOrder(Request r, State.User user) {
        String id = r.need("order_id", "订单不存在").trim();
        return ownOrder(r.state, user, id);
    }

    private static State.Order ownOrder(State state, State.User user, String id) {
        for (State.Order o : state.orders) {
            if (o.user_id == user.id && !o.user_deleted && String.valueOf(o.id).equals(id)) {
                return o;
            }
        }
        throw Json.fail(Json.ERROR, "订单不存在");
    }

    private static String clock(long seconds) {
        return seconds == 0 ? "" : Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).format(CLOCK);
    }

    // ---- cancelling and deleting -------------------------------------------------------------

    /** type (1 reasons to cancel, 3 reasons for a refund) -> data: [{id, name}]. */
    static Map<String, Object> reasons(Request r) {
        int type = r.integer("type", "原因类型不存在");
        if (type != CANCEL_REASONS && type != REFUND_REASONS) {
            throw Json.fail(Json.ERROR, "原因类型不存在");
        }
        List<Object> data = new ArrayList<>();
        for (State.OrderReason reason : r.state.order_reasons) {
            if (reason.type == type) {
                data.add(Json.obj("id", reason.id, "name", reason.name));
            }
        }
        return Json.ok("获取成功", data);
    }

    /**
     * token, order_id, reason_id (a reason to cancel, or the countdown's reason when the time to
     * pay ran out) -> only code and message. The unpaid order is cancelled: its goods go back into
     * stock (a gift too) and the coupon it used can be used again. An order that is paid or
     * already cancelled, or a missing or unknown reason, is refused.
     */
    static Map<String, Object> cancel(Request r) {
        State state = r.state;
        State.User user = r.user();
        State.Order o = ownOrder(r, user);
        String reasonId = r.str("reason_id").trim();
        State.OrderReason reason = null;
        for (State.OrderReason x : state.order_reasons) {
            if (String.valueOf(x.id).equals(reasonId) && (x.type == CANCEL_REASONS || x.type == TIMEOUT_REASONS)) {
                reason = x;
            }
        }
        if (reason == null) {
            throw Json.fail(Json.ERROR, "请选择取消原因");
        }
        if (o.state == CANCELLED) {
            throw Json.fail(Json.ERROR, "订单已取消");
        }
        if (o.state != UNPAID) {
            throw Json.fail(Json.ERROR, "订单已支付,不能取消");
        }
        o.state = CANCELLED;
        o.cancel_reason = reason.id;
        o.cancelled_time = State.now();
        for (State.OrderLine line : o.goods) {
            State.Goods g = state.goods(line.goods_id);
            if (g != null) {
                g.stock += line.num;
            }
        }
        for (State.UserCoupon held : state.user_coupons) {
            if (o.user_coupon_id != 0 && held.id == o.user_coupon_id) {
                held.used_time = 0;
            }
        }
        Log.line("order " + o.order_sn + " cancelled by user " + user.id + ": " + reason.name);
        return Json.ok("取消成功", null);
    }

    /**
     * token, order_id -> only code and message. A done, refunded or cancelled order leaves the
     * user's lists; others are refused.
     */
    static Map<String, Object> delete(Request r) {
        State.User user = r.user();
        State.Order o = ownOrder(r, user);
        if (o.state != DONE && o.state != REFUNDED && o.state != CANCELLED) {
            throw Json.fail(Json.ERROR, "该订单不能删除");
        }
        o.user_deleted = true;
        Log.line("order " + o.order_sn + " deleted by user " + user.id);
        return Json.ok("删除成功", null);
    }

    // ---- receipt, buying again ---------------------------------------------------------------

    /**
     * token, order_id -> data: the points earned, as text (one for each whole yuan paid). The
     * shipped order is received; the points join the user's (and so the member grade). Others
     * are refused.
     */
    static Map<String, Object> confirmReceipt(Request r) {
        State.User user = r.user();
        State.Order o = ownOrder(r, user);
        if (o.state != SHIPPED) {
            throw Json.fail(Json.ERROR, o.state == PAID ? "订单尚未发货" : "订单状态不能确认收货");
        }
        o.state = RECEIVED;
        o.receive_time = State.now();
        o.integral = (int) Math.floor(State.parseMoney(o.total_price));
        user.integral += o.integral;
        Log.line("order " + o.order_sn + " received by user " + user.id + ": " + o.integral
                + " points, " + user.integral + " in all");
        return Json.ok("收货成功", String.valueOf(o.integral));
    }

    /**
     * token, goods_id, num (comma separated, one quantity per goods; a goods named twice counts
     * with both) -> data: the units now in the cart, as text. Each goods joins the cart (its row
     * grows when it is there). Nothing is added when a goods is unknown, off sale, sold out or
     * short of stock for the cart's units.
     */
    static Map<String, Object> buyAgain(Request r) {
        State state = r.state;
        State.User user = r.user();
        String[] ids = r.need("goods_id", "请选择商品").split(",");
        String[] nums = r.need("num", "请选择数量").split(",");
        if (ids.length != nums.length) {
            throw Json.fail(Json.ERROR, "商品和数量不符");
        }
        Map<State.Goods, Integer> wanted = new LinkedHashMap<>();
        for (int i = 0; i < ids.length; i++) {
            State.Goods g;
            int num;
            try {
                g = state.goods(Integer.parseInt(ids[i].trim()));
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
            wanted.merge(g, num, Integer::sum);
        }
        for (Map.Entry<State.Goods, Integer> e : wanted.entrySet()) {
            State.Goods g = e.getKey();
            if (g.state != 1) {
                throw Json.fail(Json.ERROR, "商品(" + g.name + ")已下架");
            }
            if (g.stock == 0) {
                throw Json.fail(Json.ERROR, "商品(" + g.name + ")已售罄");
            }
            if (row(state, user, g) + e.getValue() > g.stock) {
                throw Json.fail(Json.ERROR, "商品(" + g.name + ")库存不足");
            }
        }
        for (Map.Entry<State.Goods, Integer> e : wanted.entrySet()) {
            State.CartRow row = null;
            for (State.CartRow c : state.carts) {
                if (c.user_id == user.id && c.goods_id == e.getKey().id) {
                    row = c;
                }
            }
            if (row == null) {
                row = new State.CartRow();
                row.id = State.nextId(state.carts, c -> c.id);
                row.user_id = user.id;
                row.goods_id = e.getKey().id;
                state.carts.add(row);
            }
            row.num += e.getValue();
            row.selected = 1;
            row.add_time = State.now();
        }
        Log.line("user " + user.id + " put an order's goods into the cart again: " + r.str("goods_id") + " x " + r.str("num"));
        return Json.ok("加入购物车成功", String.valueOf(state.cartCount(user)));
    }

    private static int row(State state, State.User user, State.Goods g) {
        return state.carts.stream().filter(c -> c.user_id == user.id && c.goods_id == g.id).mapToInt(c -> c.num).sum();
    }

    // ---- refunds -----------------------------------------------------------------------------

    /**
     * token, or_id (the order's id), content (the reason) -> only code and message. A paid,
     * shipped, received or done order waits for the shop's refund (state 6); the state it was in
     * is kept for a withdrawal. A missing reason, or any other order, is refused.
     */
    static Map<String, Object> askRefund(Request r) {
        State.User user = r.user();
        State.Order o = ownOrder(r.state, user, r.need("or_id", "订单不存在").trim());
        String content = r.need("content", "请选择退款原因").trim();
        if (o.state == REFUND_ASKED) {
            throw Json.fail(Json.ERROR, "该订单已申请退款,请耐心等待");
        }
        if (o.state < PAID || o.state > DONE) {
            throw Json.fail(Json.ERROR, "该订单不能申请退款");
        }
        o.refund_from = o.state;
        o.refund_content = content;
        o.refund_time = State.now();
        o.state = REFUND_ASKED;
        Log.line("order " + o.order_sn + ": refund asked by user " + user.id + " (" + content + ")");
        return Json.ok("申请成功", null);
    }

    /**
     * token, or_id (the order's id) -> only code and message. The order with a refund asked goes
     * back to the state it was asked in; any other order is refused.
     */
    static Map<String, Object> withdrawRefund(Request r) {
        State.User user = r.user();
        State.Order o = ownOrder(r.state, user, r.need("or_id", "订单不存在").trim());
        if (o.state != REFUND_ASKED) {
            throw Json.fail(Json.ERROR, "该订单没有退款申请");
        }
        o.state = o.refund_from;
        o.refund_time = 0;
        Log.line("order " + o.order_sn + ": refund withdrawn by user " + user.id + ", back to state " + o.state);
        return Json.ok("已取消退款申请", null);
    }

    // ---- logistics -----------------------------------------------------------------------------

    /**
     * token, order_id (the courier number, or the order number) -> data: the track of the user's
     * shipped order, the oldest step first: [{sf_order_id, order_status ("0" taken, "1" sorted
     * and on its way, "2" signed for), status_desc, content, push_time ("yyyy-MM-dd HH:mm:ss")}];
     * empty while the order is not shipped. Code 400 when the user has no such order.
     */
    static Map<String, Object> logistics(Request r) {
        State state = r.state;
        State.User user = r.user();
        String number = r.str("order_id").trim();
        State.Order o = null;
        for (State.Order x : state.orders) {
            if (x.user_id == user.id && !x.user_deleted && !number.isEmpty()
                    && (number.equals(x.sfOrderId) || number.equals(x.order_sn))) {
                o = x;
            }
        }
        if (o == null) {
            throw Json.fail(400, "没有找到该订单的物流信息");
        }
        List<Object> data = new ArrayList<>();
        if (o.sfOrderId != null && !o.sfOrderId.isEmpty()) {
            String where = o.address_type == OrderEndpoints.PICK_UP ? "自提点" : "收货地址";
            data.add(step(o, "0", "已接单", "商家已接单,正在为您分拣商品", o.pay_time == 0 ? o.add_time : o.pay_time));
            data.add(step(o, "1", "配送中", "同城骑手已取件,正送往" + where + ":" + o.delivery_area, o.ship_time));
            if (o.receive_time != 0) {
                data.add(step(o, "2", "已签收", "您的订单已签收,感谢您的惠顾", o.receive_time));
            }
        }
        return Json.ok("获取成功", data);
    }

    private static Map<String, Object> step(State.Order o, String status, String desc, String content, long time) {
        return Json.obj("sf_order_id", o.sfOrderId, "order_status", status, "status_desc", desc,
                "content", content, "push_time", clock(time));
    }

    /**
     * order_sn -> data: the courier number. The stand-in for the shop's staff in the back office:
     * the paid order (state 2) is shipped (3) and gets a courier (SF) number; its logistics track
     * starts. Any other order is refused.
     */
    static Map<String, Object> ship(Request r) {
        State state = r.state;
        String sn = r.need("order_sn", "订单不存在").trim();
        State.Order o = state.orders.stream().filter(x -> x.order_sn.equals(sn)).findFirst().orElse(null);
        if (o == null) {
            throw Json.fail(Json.ERROR, "订单不存在");
        }
        if (o.state != PAID) {
            throw Json.fail(Json.ERROR, "只有待发货的订单可以发货");
        }
        o.state = SHIPPED;
        o.ship_time = State.now();
        o.sfOrderId = "SF" + o.order_sn;
        Log.line("order " + o.order_sn + " shipped by the shop as " + o.sfOrderId);
        return Json.ok("发货成功", o.sfOrderId);
    }

    // ---- comments ------------------------------------------------------------------------------

    /**
     * token, order_sn, goods_id (the order's goods, comma separated), star ("5" good, "3"
     * middling, "1" bad), content (up to 200 characters), pictures (up to three paths the image
     * upload answered, comma separated, or "") -> only code and message. Each goods named gets
     * the comment; the received order is done (state 5). Any other order, a goods not in it, or
     * a picture not uploaded, is refused.
     */
    static Map<String, Object> comment(Request r) {
        State state = r.state;
        State.User user = r.user();
        String sn = r.need("order_sn", "订单不存在").trim();
        State.Order o = null;
        for (State.Order x : state.orders) {
            if (x.user_id == user.id && !x.user_deleted && x.order_sn.equals(sn)) {
                o = x;
            }
        }
        if (o == null) {
            throw Json.fail(Json.ERROR, "订单不存在");
        }
        if (o.state != RECEIVED) {
            throw Json.fail(Json.ERROR, o.state == DONE ? "该订单已评价" : "该订单还不能评价");
        }
        String content = r.need("content", "请输入两百个字以内的使用感受").trim();
        if (content.length() > COMMENT_MAX) {
            throw Json.fail(Json.ERROR, "请输入两百个字以内的使用感受");
        }
        String star = r.need("star", "请选择评价").trim();
        if (!star.equals("5") && !star.equals("3") && !star.equals("1")) {
            throw Json.fail(Json.ERROR, "请选择评价");
        }
        Set<Integer> goodsIds = new LinkedHashSet<>();
        for (String part : r.need("goods_id", "请选择商品").split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            int id;
            try {
                id = Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                throw Json.fail(Json.ERROR, "商品不存在");
            }
            if (o.goods.stream().noneMatch(line -> line.goods_id == id)) {
                throw Json.fail(Json.ERROR, "订单中没有该商品");
            }
            goodsIds.add(id);
        }
        if (goodsIds.isEmpty()) {
            throw Json.fail(Json.ERROR, "请选择商品");
        }
        List<String> pictures = new ArrayList<>();
        for (String part : r.str("pictures").split(",")) {
            if (!part.trim().isEmpty()) {
                pictures.add(part.trim());
            }
        }
        if (pictures.size() > COMMENT_PICTURES) {
            throw Json.fail(Json.ERROR, "最多上传" + COMMENT_PICTURES + "张图片");
        }
        for (String picture : pictures) {
            if (!state.uploads.containsKey(picture)) {
                throw Json.fail(Json.ERROR, "图片不存在,请重新上传");
            }
        }
        long now = State.now();
        for (int goodsId : goodsIds) {
            State.Comment c = new State.Comment();
            c.id = State.nextId(state.comments, x -> x.id);
            c.goods_id = goodsId;
            c.user_id = user.id;
            c.content = content;
            c.star = star;
            c.time = now;
            c.pictures = new ArrayList<>(pictures);
            state.comments.add(c);
        }
        o.state = DONE;
        Log.line("order " + o.order_sn + " commented by user " + user.id + " (star " + star + ", "
                + pictures.size() + " pictures) on goods " + goodsIds);
        return Json.ok("评价成功", null);
    }
}
