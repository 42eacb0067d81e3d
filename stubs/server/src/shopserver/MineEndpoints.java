// Stand-in for the shop's back end: the user's profile and coupons (jalvaria.eb.com.data.config.AppApi).
package shopserver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The profile the 我的 tab and the home page load (with member grade and order counts) and the
 * coupon lists (held, used, expired, and those still to take). Parameter names are the ones
 * HomePresenter and PersonalPresenter send.
 */
final class MineEndpoints {
    /** Coupon list types the app sends. */
    static final String COUPONS_USABLE = "1";
    static final String COUPONS_USED = "2";
    static final String COUPONS_EXPIRED = "3";
    static final String COUPONS_TO_TAKE = "5";
    static final int COUPON_PAGE = 10;

    private MineEndpoints() {
    }

    static void register(Router router) {
        router.add("api/User/UserInfo", MineEndpoints::userInfo);
        router.add("api/Coupon/get_user_couponList", MineEndpoints::coupons);
    }

    /**
     * token -> data: {nickname, phone, thumb (uploaded avatar, relative path), avatars (picture
     * address from QQ/WeChat, or ""), sex, birthday (seconds as text, "0" until set), balance, coupon (usable coupons), integral,
     * pay_password ("1" set, "0" not), bank_no, bank_name, bank_open_name, cancel_time (seconds an
     * unpaid order waits), mg_id, mg_name, mg_discount, mg_icon (the member grade the integral
     * reaches), order_b / order_c / order_d (orders waiting for payment / delivery / receipt, as
     * text), order_return_num (orders with a refund asked)}. 40037 without a valid token.
     */
    static Map<String, Object> userInfo(Request r) {
        State state = r.state;
        State.User user = r.user();
        State.MemberGrade grade = state.memberGrade(user);
        return Json.ok("获取成功", Json.obj(
                "nickname", user.nickname,
                "phone", user.phone,
                "thumb", user.avatar == null ? "" : user.avatar,
                "avatars", user.thumb == null ? "" : user.thumb,
                "sex", user.sex,
                "birthday", user.birthday.isEmpty() ? "0" : user.birthday,
                "balance", user.user_money,
                "coupon", state.usableCoupons(user).size(),
                "integral", user.integral,
                "pay_password", user.pay_password == null ? "0" : "1",
                "bank_no", user.bank_no,
                "bank_name", user.bank_name,
                "bank_open_name", user.bank_open_name,
                "cancel_time", String.valueOf(state.cancel_time),
                "mg_id", grade == null ? 0 : grade.id,
                "mg_name", grade == null ? "" : grade.name,
                "mg_discount", grade == null ? "10" : grade.discount,
                "mg_icon", grade == null ? "" : grade.icon,
                "order_b", String.valueOf(state.ordersInState(user, 1)),
                "order_c", String.valueOf(state.ordersInState(user, 2)),
                "order_d", String.valueOf(state.ordersInState(user, 3)),
                "order_return_num", state.ordersInState(user, 6)));
    }

    /**
     * page (from 1), token, type (1 usable, 2 used, 3 expired, 5 to take) -> data: that page (10 a
     * page): [{id (the coupon held; for type 5 the coupon to take), coupon_id, type, money, full,
     * start_time, end_time ("yyyy-MM-dd"), is_coupon (1 held, 0 not yet), content (the name),
     * profile ({content}: the description, or null)}]. Held coupons come latest taken first.
     */
    static Map<String, Object> coupons(Request r) {
        State state = r.state;
        State.User user = r.user();
        String type = r.need("type", "缺少优惠券类型").trim();
        int page = r.str("page").trim().isEmpty() ? 1 : r.integer("page", "页码错误");
        if (page < 1) {
            throw Json.fail(Json.ERROR, "页码错误");
        }
        List<Object> all = new ArrayList<>();
        long now = State.now();
        if (COUPONS_TO_TAKE.equals(type)) {
            for (State.Coupon c : state.coupons) {
                boolean held = state.user_coupons.stream().anyMatch(h -> h.user_id == user.id && h.coupon_id == c.id);
                if (c.takeable && !held) {
                    LocalDate today = LocalDate.now();
                    all.add(couponData(c.id, c, 0, today, today.plusDays(c.valid_days - 1)));
                }
            }
        } else if (COUPONS_USABLE.equals(type) || COUPONS_USED.equals(type) || COUPONS_EXPIRED.equals(type)) {
            state.user_coupons.stream()
                    .filter(h -> h.user_id == user.id && state.coupon(h.coupon_id) != null)
                    .filter(h -> COUPONS_USED.equals(type) ? h.used_time != 0
                            : h.used_time == 0 && (COUPONS_USABLE.equals(type) == state.couponEnd(h) >= now))
                    .sorted(Comparator.comparingLong((State.UserCoupon h) -> -h.take_time).thenComparingInt(h -> -h.id))
                    .forEach(h -> {
                        ZoneId zone = ZoneId.systemDefault();
                        all.add(couponData(h.id, state.coupon(h.coupon_id), 1,
                                Instant.ofEpochSecond(h.take_time).atZone(zone).toLocalDate(),
                                Instant.ofEpochSecond(state.couponEnd(h)).atZone(zone).toLocalDate()));
                    });
        } else {
            throw Json.fail(Json.ERROR, "优惠券类型不存在");
        }
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * COUPON_PAGE; i < all.size() && i < page * COUPON_PAGE; i++) {
            data.add(all.get(i));
        }
        return Json.ok("获取成功", data);
    }

    private static Map<String, Object> couponData(int id, State.Coupon c, int held, LocalDate start, LocalDate end) {
        return Json.obj(
                "id", id,
                "coupon_id", c.id,
                "type", c.type,
                "money", State.parseMoney(c.money),
                "full", State.parseMoney(c.full),
                "start_time", start.toString(),
                "end_time", end.toString(),
                "is_coupon", held,
                "content", c.name,
                "profile", c.content == null || c.content.isEmpty() ? null : Json.obj("content", c.content));
    }
}
