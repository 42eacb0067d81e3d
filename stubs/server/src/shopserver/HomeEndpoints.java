// Stand-in for the shop's back end: what the app's start and its home page load (jalvaria.eb.com.data.config.AppApi).
package shopserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The start-up ad, the home page (slides, top categories, offers, best sellers), the recommended
 * sections and their goods, the daily single recommendation, the delivery times still open, the
 * hot search words and the least order amount (which the goods page the ad opens asks for). Parameter names are the ones SplashPresenter, HomePresenter and
 * CommodityPresenter send.
 */
final class HomeEndpoints {
    /** The one kind of recommendation the app asks for: the goods of a recommended section. */
    static final String RECOMMEND_SECTION = "3";
    static final int BEST_SELLING = 6;

    private HomeEndpoints() {
    }

    static void register(Router router) {
        router.add("api/index/index_slides", HomeEndpoints::splashAds);
        router.add("api/Index/index", HomeEndpoints::home);
        router.add("api/index/getRecommendedClassification", HomeEndpoints::recommendedSections);
        router.add("api/index/getRecommendGoods", HomeEndpoints::recommendGoods);
        router.add("api/index/singleRecommendation", HomeEndpoints::singleRecommendation);
        router.add("api/Order/ReceiptTime", HomeEndpoints::receiptTime);
        router.add("api/Index/HotSearch", HomeEndpoints::hotSearch);
        router.addText("api/order/getStPrice", HomeEndpoints::startingPrice);
    }

    /**
     * No parameters -> the least amount an order must reach, as bare text (e.g. "29.00"):
     * CommodityPresenter.getStPrice hands the body unparsed to the goods page, which reads it
     * with Double.valueOf.
     */
    static String startingPrice(Request r) {
        return State.money(State.parseMoney(r.state.delivery.st_price));
    }

    /**
     * No parameters -> data: the ads shown today, in their order: [{pic, name, android_links,
     * link_id, show_time}]. android_links is a web address or "" (then link_id is a goods id).
     */
    static Map<String, Object> splashAds(Request r) {
        LocalDate today = LocalDate.now();
        List<Object> data = new ArrayList<>();
        r.state.ads.stream()
                .filter(a -> (a.start_date == null || !today.isBefore(LocalDate.parse(a.start_date)))
                        && (a.end_date == null || !today.isAfter(LocalDate.parse(a.end_date))))
                .sorted(Comparator.comparingInt((State.Ad a) -> a.sort).thenComparingInt(a -> a.id))
                .forEach(a -> data.add(Json.obj(
                        "pic", a.pic,
                        "name", a.name,
                        "android_links", r.link(a.android_links),
                        "link_id", a.link_id,
                        "show_time", a.show_time)));
        return Json.ok("获取成功", data);
    }

    /**
     * No parameters -> data: {tel, slides: [{pic, links, name}], classification: the top-level
     * categories [{id, name, logo}], special: goods on offer [{goods_id, name, describe, money,
     * g_price, rs_num, thumb, stock}], best_selling: the best sellers [{goods_id, name, money,
     * g_price, rs_num, thumb, stock}]}. Only goods on sale are listed.
     */
    static Map<String, Object> home(Request r) {
        State state = r.state;
        List<Object> slides = new ArrayList<>();
        state.slides.stream()
                .sorted(Comparator.comparingInt((State.Slide s) -> s.sort).thenComparingInt(s -> s.id))
                .forEach(s -> slides.add(Json.obj("pic", s.pic, "links", r.link(s.links), "name", s.name)));
        List<Object> classification = new ArrayList<>();
        for (State.Category c : state.subCategories(0)) {
            classification.add(Json.obj("id", c.id, "name", c.name, "logo", c.logo));
        }
        List<Object> special = new ArrayList<>();
        for (State.Goods g : state.goods) {
            if (g.state == 1 && State.hasOffer(g)) {
                special.add(Json.obj("goods_id", g.id, "name", g.name, "describe", g.describe, "money", g.money,
                        "g_price", g.g_price, "rs_num", g.rs_num, "thumb", g.thumb, "stock", g.stock));
            }
        }
        List<Object> bestSelling = new ArrayList<>();
        state.goods.stream()
                .filter(g -> g.state == 1)
                .sorted(Comparator.comparingInt((State.Goods g) -> -g.sales_volume).thenComparingInt(g -> g.id))
                .limit(BEST_SELLING)
                .forEach(g -> bestSelling.add(Json.obj("goods_id", g.id, "name", g.name, "money", g.money,
                        "g_price", g.g_price, "rs_num", g.rs_num, "thumb", g.thumb, "stock", g.stock)));
        return Json.ok("获取成功", Json.obj(
                "tel", state.service_tel,
                "slides", slides,
                "classification", classification,
                "special", special,
                "best_selling", bestSelling));
    }

    /** No parameters -> data: the recommended sections in order: [{id, name, icon, img}]. */
    static Map<String, Object> recommendedSections(Request r) {
        List<Object> data = new ArrayList<>();
        for (State.Recommend s : r.state.recommends) {
            data.add(Json.obj("id", s.id, "name", s.name, "icon", s.icon, "img", s.img));
        }
        return Json.ok("获取成功", data);
    }

    /**
     * id (a recommended section), type (3), thisPage (from 1), pageSize -> data: that page of the
     * section's goods on sale: [{id, name, describe, money, g_price, market_money, thumb, stock}];
     * a page past the end is empty.
     */
    static Map<String, Object> recommendGoods(Request r) {
        State state = r.state;
        int id = r.integer("id", "缺少推荐分类id");
        String type = r.str("type").trim();
        if (!type.isEmpty() && !RECOMMEND_SECTION.equals(type)) {
            throw Json.fail(Json.ERROR, "推荐类型不存在");
        }
        State.Recommend section = state.recommends.stream().filter(s -> s.id == id).findFirst().orElse(null);
        if (section == null) {
            throw Json.fail(Json.ERROR, "推荐分类不存在");
        }
        int page = r.str("thisPage").trim().isEmpty() ? 1 : r.integer("thisPage", "页码错误");
        int size = r.str("pageSize").trim().isEmpty() ? 20 : r.integer("pageSize", "每页数量错误");
        if (page < 1 || size < 1 || size > 100) {
            throw Json.fail(Json.ERROR, "页码错误");
        }
        List<State.Goods> all = sectionGoods(state, section);
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
            State.Goods g = all.get(i);
            data.add(Json.obj("id", g.id, "name", g.name, "describe", g.describe, "money", g.money,
                    "g_price", g.g_price, "market_money", g.market_money, "thumb", g.thumb, "stock", g.stock));
        }
        return Json.ok("获取成功", data);
    }

    /** The section's goods on sale: its listed ids in order, or every goods by sales volume. */
    static List<State.Goods> sectionGoods(State state, State.Recommend section) {
        List<State.Goods> list = new ArrayList<>();
        if ("sales".equals(section.by)) {
            state.goods.stream()
                    .filter(g -> g.state == 1)
                    .sorted(Comparator.comparingInt((State.Goods g) -> -g.sales_volume).thenComparingInt(g -> g.id))
                    .forEach(list::add);
        } else {
            for (int goodsId : section.goods) {
                State.Goods g = state.goods(goodsId);
                if (g != null && g.state == 1) {
                    list.add(g);
                }
            }
        }
        return list;
    }

    /**
     * No parameters -> data: today's single recommendation {id, name, thumb, g_price, money}: the
     * goods marked single_recommend that are on sale and in stock take turns, one a day. g_price is
     * 0 when the goods has no offer. Code 40000 when there is none.
     */
    static Map<String, Object> singleRecommendation(Request r) {
        List<State.Goods> candidates = new ArrayList<>();
        for (State.Goods g : r.state.goods) {
            if (g.single_recommend && g.state == 1 && g.stock > 0) {
                candidates.add(g);
            }
        }
        if (candidates.isEmpty()) {
            throw Json.fail(Json.ERROR, "暂无推荐");
        }
        candidates.sort(Comparator.comparingInt(g -> g.id));
        State.Goods g = candidates.get((int) (LocalDate.now().toEpochDay() % candidates.size()));
        return Json.ok("获取成功", Json.obj(
                "id", String.valueOf(g.id),
                "name", g.name,
                "thumb", g.thumb,
                "g_price", State.hasOffer(g) ? State.parseMoney(g.g_price) : 0,
                "money", g.money));
    }

    /**
     * No parameters -> data: the delivery slots that can still be chosen, day by day: [{date
     * ("yyyy-MM-dd"), type (day offset, 0 today), opt_time ("HH:mm-HH:mm")}].
     */
    static Map<String, Object> receiptTime(Request r) {
        List<Object> data = new ArrayList<>();
        for (State.Slot slot : r.state.openSlots(LocalDateTime.now())) {
            data.add(Json.obj("date", slot.date.toString(), "type", slot.day, "opt_time", slot.text));
        }
        return Json.ok("获取成功", data);
    }

    /** No parameters -> data: the hot search words [{title, keyword}]. */
    static Map<String, Object> hotSearch(Request r) {
        List<Object> data = new ArrayList<>();
        for (State.HotWord w : r.state.hot_search) {
            data.add(Json.obj("title", w.title, "keyword", w.keyword));
        }
        return Json.ok("获取成功", data);
    }
}
