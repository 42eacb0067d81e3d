// Stand-in for the shop's back end: partner earnings and withdrawals, sharing the app and the invite campaign (jalvaria.eb.com.data.config.AppApi: api/Income/..., api/index/share, api/Gift/..., api/Recommended/...).
package shopserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * A user's friends are the users who named the user's phone as referee when they registered.
 * The user earns the partner programme's profit_rate of each paid order of a friend: on the way
 * (status 1) while the order waits for delivery, is on its way or has a refund asked; withdrawable
 * (status 2) once it is received or done. An unpaid, cancelled or refunded order earns nothing.
 * The withdrawable sum is that profit less every withdrawal not refused. A withdrawal goes to the
 * bank card the user bound, from withdraw_min on and in steps of withdraw_step.
 * <p>
 * The invite campaign counts, for the user's current round, the friends who have paid an order;
 * each gift of the campaign (type 1, in the order of their conditions) can be claimed once a
 * round when that count reaches its condition, and a gift that is a coupon is handed over. When
 * every gift of a round is claimed the next round starts, and the friends the last gift needed
 * are used up. Parameter names are the ones PromotePresenter, SharePresenter and
 * PersonalPresenter send.
 */
final class PartnerEndpoints {
    /** The invite campaign's gift type, as ShareEventActivity asks for it. */
    static final int INVITE_CAMPAIGN = 1;
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private PartnerEndpoints() {
    }

    static void register(Router router) {
        router.add("api/Income/friendList", PartnerEndpoints::friends);
        router.add("api/Income/getPutForwardPrice", PartnerEndpoints::sums);
        router.add("api/Income/getProfitList", PartnerEndpoints::profits);
        router.add("api/Income/updateBark", PartnerEndpoints::bindCard);
        router.add("api/Income/putForward", PartnerEndpoints::withdraw);
        router.add("api/Income/getPutForwardList", PartnerEndpoints::withdrawals);
        router.add("api/index/share", PartnerEndpoints::share);
        router.add("api/Recommended/getAdvertisement", PartnerEndpoints::adverts);
        router.add("api/Gift/getGiftList", PartnerEndpoints::gifts);
        router.add("api/Recommended/index", PartnerEndpoints::inviteCount);
        router.add("api/Recommended/recommendedList", PartnerEndpoints::invited);
        router.add("api/Gift/receive", PartnerEndpoints::claimGift);
    }

    // ---- friends and earnings ------------------------------------------------------------

    /**
     * token, thisPage (from 1), pageSize -> count (all the user's friends) and data: that page of
     * them, the latest registered first: [{username (phone), nickname, reg_time (seconds as
     * text), avatars (relative image path, or "")}].
     */
    static Map<String, Object> friends(Request r) {
        State state = r.state;
        State.User user = r.user();
        List<State.User> friends = friendsOf(state, user);
        List<Object> data = new ArrayList<>();
        for (State.User f : page(r, friends)) {
            data.add(Json.obj(
                    "username", f.phone,
                    "nickname", f.nickname,
                    "reg_time", String.valueOf(f.reg_time),
                    "avatars", f.avatar == null ? "" : f.avatar));
        }
        Map<String, Object> answer = Json.ok("获取成功", data);
        answer.put("count", friends.size());
        return answer;
    }

    /**
     * token -> putForwardPrice (withdrawable now) and onTheWayPrice (profit still on the way), as
     * MyEarningActivity reads them beside code and message; data repeats them with bank_bound (1
     * when a bank card is bound, else 0).
     */
    static Map<String, Object> sums(Request r) {
        State state = r.state;
        State.User user = r.user();
        String withdrawable = State.money(withdrawable(state, user).doubleValue());
        String onTheWay = State.money(sum(state, user, ON_THE_WAY).doubleValue());
        Map<String, Object> answer = Json.ok("获取成功", Json.obj(
                "putForwardPrice", withdrawable,
                "onTheWayPrice", onTheWay,
                "bank_bound", user.bank_no.isEmpty() ? 0 : 1));
        answer.put("putForwardPrice", withdrawable);
        answer.put("onTheWayPrice", onTheWay);
        return answer;
    }

    /**
     * token, thisPage (from 1), pageSize -> data: that page of the profit from the friends' paid
     * orders, the latest order first: [{username (the friend's phone, masked), avatars, order_sn,
     * add_time (seconds as text), total_price, price (the profit), status (1 on the way, 2
     * withdrawable)}].
     */
    static Map<String, Object> profits(Request r) {
        State state = r.state;
        State.User user = r.user();
        List<State.Order> orders = earningOrders(state, user);
        orders.sort(Comparator.comparingLong((State.Order o) -> -o.add_time).thenComparingInt(o -> -o.id));
        List<Object> data = new ArrayList<>();
        for (State.Order o : page(r, orders)) {
            State.User friend = state.userById(o.user_id);
            data.add(Json.obj(
                    "username", masked(friend.phone),
                    "avatars", friend.avatar == null ? "" : friend.avatar,
                    "order_sn", o.order_sn,
                    "add_time", String.valueOf(o.add_time),
                    "total_price", o.total_price,
                    "price", State.money(profit(state, o).doubleValue()),
                    "status", withdrawable(o) ? WITHDRAWABLE : ON_THE_WAY));
        }
        return Json.ok("获取成功", data);
    }

    // ---- bank card and withdrawals -------------------------------------------------------

    /**
     * token, bank_no (19 digits), bank_name (the bank and branch), bank_open_name (the card
     * holder) -> the card the user's withdrawals go to; it replaces the one bound before.
     */
    static Map<String, Object> bindCard(Request r) {
        State.User user = r.user();
        String no = r.need("bank_no", "请输入银行卡卡号").replace(" ", "").trim();
        if (!no.matches("\\d{19}")) {
            throw Json.fail(Json.ERROR, "请输入正确的19位银行卡卡号");
        }
        String name = r.need("bank_name", "请输入开户行").trim();
        String holder = r.need("bank_open_name", "请输入开户行人姓名").trim();
        user.bank_no = no;
        user.bank_name = name;
        user.bank_open_name = holder;
        Log.line("[partner] user " + user.id + " bound the bank card ending " + no.substring(no.length() - 4));
        return Json.ok("绑定银行卡信息成功", null);
    }

    /**
     * token, price -> a withdrawal of that sum to the user's bank card, waiting to be paid
     * (status "1"). Refused without a bank card, below withdraw_min, off the withdraw_step steps,
     * or above the withdrawable sum.
     */
    static Map<String, Object> withdraw(Request r) {
        State state = r.state;
        State.User user = r.user();
        State.Partner partner = state.partner;
        BigDecimal price;
        try {
            price = new BigDecimal(r.need("price", "请输入提现金额").trim());
        } catch (NumberFormatException e) {
            throw Json.fail(Json.ERROR, "请输入提现金额");
        }
        if (user.bank_no.isEmpty()) {
            throw Json.fail(Json.ERROR, "请添加银行卡账号!");
        }
        if (price.compareTo(BigDecimal.valueOf(partner.withdraw_min)) < 0) {
            throw Json.fail(Json.ERROR, "申请提现金额不能小于" + partner.withdraw_min + "元!");
        }
        if (price.remainder(BigDecimal.valueOf(partner.withdraw_step)).signum() != 0) {
            throw Json.fail(Json.ERROR, "申请提现金额必须是" + partner.withdraw_step + "元的正整倍数!");
        }
        if (price.compareTo(withdrawable(state, user)) > 0) {
            throw Json.fail(Json.ERROR, "申请提现金额不能大于可提现金额!");
        }
        State.Withdrawal w = new State.Withdrawal();
        w.id = State.nextId(state.withdrawals, x -> x.id);
        w.user_id = user.id;
        w.price = State.money(price.doubleValue());
        w.bank_no = user.bank_no;
        w.bank_name = user.bank_name;
        w.bank_open_name = user.bank_open_name;
        w.add_time = State.now();
        state.withdrawals.add(w);
        Log.line("[partner] user " + user.id + " asked to withdraw " + w.price + " to the card ending "
                + w.bank_no.substring(Math.max(0, w.bank_no.length() - 4)));
        return Json.ok("提现申请已提交", null);
    }

    /**
     * token, thisPage (from 1), pageSize -> data: that page of the user's withdrawals, the latest
     * first: [{price, add_time (seconds as text), status ("1" asked, "2" being paid, "3" paid, "4"
     * refused)}].
     */
    static Map<String, Object> withdrawals(Request r) {
        State state = r.state;
        State.User user = r.user();
        List<State.Withdrawal> list = new ArrayList<>();
        for (State.Withdrawal w : state.withdrawals) {
            if (w.user_id == user.id) {
                list.add(w);
            }
        }
        list.sort(Comparator.comparingLong((State.Withdrawal w) -> -w.add_time).thenComparingInt(w -> -w.id));
        List<Object> data = new ArrayList<>();
        for (State.Withdrawal w : page(r, list)) {
            data.add(Json.obj("price", w.price, "add_time", String.valueOf(w.add_time), "status", w.status));
        }
        return Json.ok("获取成功", data);
    }

    // ---- sharing and the invite campaign -------------------------------------------------

    /** (no parameters) -> data: the app's share {title, content, url}. */
    static Map<String, Object> share(Request r) {
        State.Partner partner = r.state.partner;
        return Json.ok("获取成功", Json.obj(
                "title", partner.share_title,
                "content", partner.share_text,
                "url", r.link(partner.share_url)));
    }

    /** (no parameters) -> data: the invite campaign's adverts [{pic (relative image path)}]. */
    static Map<String, Object> adverts(Request r) {
        List<Object> data = new ArrayList<>();
        for (String pic : r.state.partner.ads) {
            data.add(Json.obj("pic", pic));
        }
        return Json.ok("获取成功", data);
    }

    /**
     * type (the campaign, 1 the invite campaign), num (how many) -> data: the campaign's first num
     * gifts, the lowest condition first: [{g_condition (friends who ordered), g_name}].
     */
    static Map<String, Object> gifts(Request r) {
        int type = r.integer("type", "缺少活动类型");
        int num = r.integer("num", "缺少礼品数量");
        List<Object> data = new ArrayList<>();
        for (State.Gift g : campaign(r.state, type)) {
            if (data.size() == num) {
                break;
            }
            data.add(Json.obj("g_condition", g.g_condition, "g_name", g.g_name));
        }
        return Json.ok("获取成功", data);
    }

    /**
     * token -> data: {rr_total (all the friends the user invited), rr_now_total (those of the
     * current round who have paid an order), rr_record (per gift of the invite campaign: 1 when
     * claimed this round, else 0)}.
     */
    static Map<String, Object> inviteCount(Request r) {
        State state = r.state;
        State.User user = r.user();
        List<State.Gift> gifts = campaign(state, INVITE_CAMPAIGN);
        int round = round(state, user, gifts);
        List<Integer> record = new ArrayList<>();
        for (int i = 1; i <= gifts.size(); i++) {
            record.add(claimed(state, user, i, round) ? 1 : 0);
        }
        return Json.ok("获取成功", Json.obj(
                "rr_total", friendsOf(state, user).size(),
                "rr_now_total", countThisRound(state, user, gifts, round),
                "rr_record", record));
    }

    /**
     * token, thisPage (from 1), pageSize -> data: that page of the friends the user invited, the
     * latest first: [{r_telephone (masked), r_add_time (when invited: registered), reg_time,
     * order_time (the first paid order, "" before one), status (2 registered, 3 ordered)}], times
     * as "yyyy-MM-dd HH:mm".
     */
    static Map<String, Object> invited(Request r) {
        State state = r.state;
        State.User user = r.user();
        List<Object> data = new ArrayList<>();
        for (State.User f : page(r, friendsOf(state, user))) {
            State.Order first = null;
            for (State.Order o : state.orders) {
                if (o.user_id == f.id && paid(o) && (first == null || o.add_time < first.add_time)) {
                    first = o;
                }
            }
            data.add(Json.obj(
                    "r_telephone", masked(f.phone),
                    "r_add_time", shown(f.reg_time),
                    "reg_time", shown(f.reg_time),
                    "order_time", first == null ? "" : shown(first.add_time),
                    "status", first == null ? 2 : 3));
        }
        return Json.ok("获取成功", data);
    }

    /**
     * token, order (the gift's place in the invite campaign, from 1) -> the gift is claimed for
     * this round and a coupon gift handed over. Refused when it is claimed already or the friends
     * who ordered this round do not reach its condition.
     */
    static Map<String, Object> claimGift(Request r) {
        State state = r.state;
        State.User user = r.user();
        int order = r.integer("order", "礼品不存在");
        List<State.Gift> gifts = campaign(state, INVITE_CAMPAIGN);
        if (order < 1 || order > gifts.size()) {
            throw Json.fail(Json.ERROR, "礼品不存在");
        }
        State.Gift gift = gifts.get(order - 1);
        int round = round(state, user, gifts);
        if (claimed(state, user, order, round)) {
            throw Json.fail(Json.ERROR, "该礼品已领取");
        }
        int count = countThisRound(state, user, gifts, round);
        if (count < gift.g_condition) {
            throw Json.fail(Json.ERROR, "还差" + (gift.g_condition - count) + "位好友下单才能领取" + gift.g_name);
        }
        State.GiftClaim claim = new State.GiftClaim();
        claim.id = State.nextId(state.gift_claims, c -> c.id);
        claim.user_id = user.id;
        claim.gift_id = gift.id;
        claim.order = order;
        claim.round = round;
        claim.time = State.now();
        state.gift_claims.add(claim);
        State.Coupon coupon = gift.coupon_id == 0 ? null : state.coupon(gift.coupon_id);
        if (coupon != null) {
            state.giveCoupon(user, coupon);
        }
        Log.line("[partner] user " + user.id + " claimed gift " + order + " (" + gift.g_name + ") of round " + round
                + (coupon == null ? ", to be sent by the shop" : ", coupon " + coupon.id + " handed over"));
        return Json.ok("领取成功", null);
    }

    // ---- helpers -------------------------------------------------------------------------

    private static final int ON_THE_WAY = 1;
    private static final int WITHDRAWABLE = 2;

    /** The users who named this user's phone as referee, the latest registered first. */
    static List<State.User> friendsOf(State state, State.User user) {
        List<State.User> list = new ArrayList<>();
        for (State.User u : state.users) {
            if (user.phone.equals(u.referee)) {
                list.add(u);
            }
        }
        list.sort(Comparator.comparingLong((State.User u) -> -u.reg_time).thenComparingInt(u -> -u.id));
        return list;
    }

    /** Paid and neither cancelled nor refunded: waiting for delivery, on its way, received, done or a refund asked. */
    private static boolean paid(State.Order o) {
        return o.state >= 2 && o.state <= 6;
    }

    /** Received or done. */
    private static boolean withdrawable(State.Order o) {
        return o.state == 4 || o.state == 5;
    }

    /** The friends' orders that earn the user profit. */
    private static List<State.Order> earningOrders(State state, State.User user) {
        List<Integer> friends = new ArrayList<>();
        for (State.User f : friendsOf(state, user)) {
            friends.add(f.id);
        }
        List<State.Order> list = new ArrayList<>();
        for (State.Order o : state.orders) {
            if (friends.contains(o.user_id) && paid(o)) {
                list.add(o);
            }
        }
        return list;
    }

    private static BigDecimal profit(State state, State.Order o) {
        return new BigDecimal(o.total_price.trim()).multiply(new BigDecimal(state.partner.profit_rate.trim()))
                .setScale(2, RoundingMode.HALF_UP);
    }

    /** The profit of the friends' orders with this status. */
    private static BigDecimal sum(State state, State.User user, int status) {
        BigDecimal total = BigDecimal.ZERO;
        for (State.Order o : earningOrders(state, user)) {
            if ((withdrawable(o) ? WITHDRAWABLE : ON_THE_WAY) == status) {
                total = total.add(profit(state, o));
            }
        }
        return total;
    }

    /** The withdrawable profit less every withdrawal that was not refused. */
    private static BigDecimal withdrawable(State state, State.User user) {
        BigDecimal left = sum(state, user, WITHDRAWABLE);
        for (State.Withdrawal w : state.withdrawals) {
            if (w.user_id == user.id && !"4".equals(w.status)) {
                left = left.subtract(new BigDecimal(w.price));
            }
        }
        return left;
    }

    /** The campaign's gifts, the lowest condition first. */
    private static List<State.Gift> campaign(State state, int type) {
        List<State.Gift> list = new ArrayList<>();
        for (State.Gift g : state.gifts) {
            if (g.type == type) {
                list.add(g);
            }
        }
        list.sort(Comparator.comparingInt((State.Gift g) -> g.g_condition).thenComparingInt(g -> g.id));
        return list;
    }

    private static boolean claimed(State state, State.User user, int order, int round) {
        return state.gift_claims.stream().anyMatch(c -> c.user_id == user.id && c.order == order && c.round == round);
    }

    /** The user's current round: the rounds before it had every gift claimed. */
    private static int round(State state, State.User user, List<State.Gift> gifts) {
        int round = 0;
        while (!gifts.isEmpty() && allClaimed(state, user, gifts, round)) {
            round++;
        }
        return round;
    }

    private static boolean allClaimed(State state, State.User user, List<State.Gift> gifts, int round) {
        for (int i = 1; i <= gifts.size(); i++) {
            if (!claimed(state, user, i, round)) {
                return false;
            }
        }
        return true;
    }

    /** Friends who have paid an order, less those the finished rounds used up (the last gift's condition each). */
    private static int countThisRound(State state, State.User user, List<State.Gift> gifts, int round) {
        int ordered = 0;
        for (State.User f : friendsOf(state, user)) {
            if (state.orders.stream().anyMatch(o -> o.user_id == f.id && paid(o))) {
                ordered++;
            }
        }
        int used = gifts.isEmpty() ? 0 : round * gifts.get(gifts.size() - 1).g_condition;
        return Math.max(0, ordered - used);
    }

    /** The page thisPage (from 1) of pageSize entries (20 when not sent). */
    private static <T> List<T> page(Request r, List<T> all) {
        int page = r.str("thisPage").trim().isEmpty() ? 1 : r.integer("thisPage", "页码错误");
        int size = r.str("pageSize").trim().isEmpty() ? 20 : r.integer("pageSize", "页码错误");
        if (page < 1 || size < 1) {
            throw Json.fail(Json.ERROR, "页码错误");
        }
        long from = (long) (page - 1) * size;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    /** 13812345678 as 138****5678. */
    private static String masked(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static String shown(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).format(SHOWN);
    }
}
