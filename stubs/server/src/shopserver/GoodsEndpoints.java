// Stand-in for the shop's back end: goods details, the goods categories and the user's footprints (jalvaria.eb.com.data.config.AppApi).
package shopserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * A goods' details page (which records a footprint for a logged-in user), the categories (top
 * level or the children of one) and the footprints list of the 逛逛 tab. Parameter names are the
 * ones CommodityPresenter and GuangPresenter send.
 */
final class GoodsEndpoints {
    /** The footprints list, the only kind of track list the app asks for. */
    static final String TRACKS_FOOTPRINTS = "2";
    static final int TRACKS_PAGE = 10;
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm");

    private GoodsEndpoints() {
    }

    static void register(Router router) {
        router.add("api/Goods/get_goods_details", GoodsEndpoints::details);
        router.add("api/GoodsType/get_goods_type", GoodsEndpoints::categories);
        router.add("api/Goods/ShowTracks", GoodsEndpoints::tracks);
    }

    /**
     * gid, uid, token (both may be empty) -> data: {id, name, describe, pictures: [{url}], money,
     * g_price, rs_num, market_money, sales_volume, stock, weight, place_origin, qg_period,
     * manufacture_date, storage_mode, content, is_coll, time_end, fastest_type, fastest,
     * activityed, comment: [{nickname, avatars, time, content, star, pictures: [{url}]}]}.
     * With a valid token the visit is recorded as a footprint and is_coll tells whether the user
     * collected the goods; without one (or with a stale one) the page is shown as to a guest.
     * time_end is the latest order time (HH:mm) for the earliest delivery, which comes fastest_type
     * days from today by fastest (HH:mm).
     */
    static Map<String, Object> details(Request r) {
        State state = r.state;
        int gid = r.integer("gid", "商品不存在");
        State.Goods g = state.goods(gid);
        if (g == null) {
            throw Json.fail(Json.ERROR, "商品不存在");
        }
        State.User user = r.userOrNull();
        if (user != null) {
            state.recordFootprint(user, g);
        }
        List<Object> pictures = new ArrayList<>();
        for (String url : g.pictures.isEmpty() ? List.of(g.thumb) : g.pictures) {
            pictures.add(Json.obj("url", url));
        }
        List<Object> comments = new ArrayList<>();
        state.comments.stream()
                .filter(c -> c.goods_id == g.id)
                .sorted(Comparator.comparingLong((State.Comment c) -> -c.time))
                .forEach(c -> comments.add(commentData(state, c)));
        List<State.Slot> slots = state.openSlots(LocalDateTime.now());
        State.Slot first = slots.isEmpty() ? null : slots.get(0);
        return Json.ok("获取成功", Json.obj(
                "id", g.id,
                "name", g.name,
                "describe", g.describe,
                "pictures", pictures,
                "money", g.money,
                "g_price", g.g_price,
                "rs_num", g.rs_num,
                "market_money", g.market_money,
                "sales_volume", g.sales_volume,
                "stock", g.stock,
                "weight", g.weight,
                "place_origin", g.place_origin,
                "qg_period", g.qg_period,
                "manufacture_date", g.manufacture_date,
                "storage_mode", g.storage_mode,
                "content", g.content,
                "is_coll", user != null && state.collected(user, g.id) ? 1 : 0,
                "time_end", first == null ? "" : first.start.minusMinutes(state.delivery.lead_minutes).format(CLOCK),
                "fastest_type", first == null ? 0 : first.day,
                "fastest", first == null ? "" : first.end.format(CLOCK),
                "activityed", g.activityed,
                "comment", comments));
    }

    /** One comment as the details page reads it; the writer's nickname and avatar come from the account. */
    static Map<String, Object> commentData(State state, State.Comment c) {
        State.User writer = state.userById(c.user_id);
        List<Object> pictures = new ArrayList<>();
        for (String url : c.pictures) {
            pictures.add(Json.obj("url", url));
        }
        return Json.obj(
                "nickname", writer == null ? "匿名用户" : writer.nickname,
                "avatars", writer == null ? state.default_avatar : writer.avatar,
                "time", c.time,
                "content", c.content,
                "star", c.star,
                "pictures", pictures);
    }

    /** pid ("0": the top-level categories; else a category id) -> data: its sub-categories [{id, name, logo}]. */
    static Map<String, Object> categories(Request r) {
        State state = r.state;
        String text = r.str("pid").trim();
        int pid = text.isEmpty() ? 0 : r.integer("pid", "分类不存在");
        if (pid != 0 && state.category(pid) == null) {
            throw Json.fail(Json.ERROR, "分类不存在");
        }
        List<Object> data = new ArrayList<>();
        for (State.Category c : state.subCategories(pid)) {
            data.add(Json.obj("id", c.id, "name", c.name, "logo", c.logo));
        }
        return Json.ok("获取成功", data);
    }

    /**
     * page (from 1), type (2: footprints), token -> data: that page (10 a page) of the goods the
     * user opened, the latest visit first: [{id, name, describe, money, g_price, rs_num, thumb,
     * stock, state}] (goods taken off sale stay, with state 2). 40037 without a valid token.
     */
    static Map<String, Object> tracks(Request r) {
        State state = r.state;
        State.User user = r.user();
        if (!TRACKS_FOOTPRINTS.equals(r.str("type").trim())) {
            throw Json.fail(Json.ERROR, "浏览记录类型不存在");
        }
        int page = r.str("page").trim().isEmpty() ? 1 : r.integer("page", "页码错误");
        if (page < 1) {
            throw Json.fail(Json.ERROR, "页码错误");
        }
        List<State.Goods> seen = new ArrayList<>();
        for (State.Footprint f : state.footprintsOf(user)) {
            State.Goods g = state.goods(f.goods_id);
            if (g != null) {
                seen.add(g);
            }
        }
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * TRACKS_PAGE; i < seen.size() && i < page * TRACKS_PAGE; i++) {
            State.Goods g = seen.get(i);
            data.add(Json.obj("id", g.id, "name", g.name, "describe", g.describe, "money", g.money,
                    "g_price", g.g_price, "rs_num", g.rs_num, "thumb", g.thumb, "stock", g.stock, "state", g.state));
        }
        return Json.ok("获取成功", data);
    }
}
