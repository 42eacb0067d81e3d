// Stand-in for the shop's back end: goods lists, search, comments, collecting and adding to the cart (jalvaria.eb.com.data.config.AppApi).
package shopserver;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The goods lists of the category pages, the search results and the goods related to an order
 * (one endpoint, api/Goods/GoodsInfo), a goods' comments, collecting and uncollecting, and
 * putting a goods in the cart ("buy now" is OrderEndpoints' api/Goods/GoodsDetails). Parameter
 * names are the ones GuangPresenter, CommodityPresenter and ShoppingCartPresenter send.
 */
final class CatalogueEndpoints {
    static final int GOODS_PAGE = 10;
    static final int COMMENT_PAGE = 10;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private CatalogueEndpoints() {
    }

    static void register(Router router) {
        router.add("api/Goods/GoodsInfo", CatalogueEndpoints::goodsList);
        router.add("api/Goods/get_comment", CatalogueEndpoints::comments);
        router.add("api/Goods/goodsCollect", CatalogueEndpoints::collect);
        router.add("api/Goods/delgoodsCollect", CatalogueEndpoints::uncollect);
        router.add("api/ShopCars/add_goods_car", CatalogueEndpoints::addToCart);
    }

    /**
     * t_id (a category, top level or sub; its sub-categories' goods count too), key (words in the
     * name or description), g_id (goods ids, comma separated: the goods of the same top-level
     * categories as those, the given ones left out), page (from 1), sorting (1/2 sales, 3/4
     * popularity, 5/6 price; odd from the highest, even from the lowest; none: catalogue order)
     * -> data: that page (10 a page) of the matching goods on sale: [{id, name, describe, money,
     * g_price, thumb, stock, state}]; a page past the end is empty. Every parameter may be left
     * out. Popularity is how many users opened or collected the goods; the price is the one the
     * lists show (the offer price when there is one).
     */
    static Map<String, Object> goodsList(Request r) {
        State state = r.state;
        String tid = r.str("t_id").trim();
        int categoryId = tid.isEmpty() ? 0 : r.integer("t_id", "分类不存在");
        if (categoryId != 0 && state.category(categoryId) == null) {
            throw Json.fail(Json.ERROR, "分类不存在");
        }
        String key = r.str("key").trim().toLowerCase();
        Set<Integer> given = new HashSet<>();
        Set<Integer> topOfGiven = new HashSet<>();
        for (String part : r.str("g_id").split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            State.Goods g;
            try {
                g = state.goods(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                throw Json.fail(Json.ERROR, "商品不存在");
            }
            if (g == null) {
                throw Json.fail(Json.ERROR, "商品不存在");
            }
            given.add(g.id);
            topOfGiven.add(topCategory(state, g));
        }
        int page = r.str("page").trim().isEmpty() ? 1 : r.integer("page", "页码错误");
        if (page < 1) {
            throw Json.fail(Json.ERROR, "页码错误");
        }
        String sorting = r.str("sorting").trim();

        List<State.Goods> found = new ArrayList<>();
        for (State.Goods g : state.goods) {
            if (g.state != 1
                    || (categoryId != 0 && !state.inCategory(g, categoryId))
                    || (!key.isEmpty() && !(g.name.toLowerCase().contains(key) || g.describe.toLowerCase().contains(key)))
                    || (!given.isEmpty() && (given.contains(g.id) || !topOfGiven.contains(topCategory(state, g))))) {
                continue;
            }
            found.add(g);
        }
        Comparator<State.Goods> order;
        switch (sorting) {
            case "":
                order = null;
                break;
            case "1":
            case "2":
                order = Comparator.comparingInt(g -> g.sales_volume);
                break;
            case "3":
            case "4":
                order = Comparator.comparingLong(g -> popularity(state, g));
                break;
            case "5":
            case "6":
                order = Comparator.comparingDouble(CatalogueEndpoints::listPrice);
                break;
            default:
                throw Json.fail(Json.ERROR, "排序方式不存在");
        }
        if (order != null) {
            if (Integer.parseInt(sorting) % 2 == 1) {
                order = order.reversed();
            }
            found.sort(order.thenComparingInt(g -> g.id));
        }
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * GOODS_PAGE; i < found.size() && i < page * GOODS_PAGE; i++) {
            State.Goods g = found.get(i);
            data.add(Json.obj("id", g.id, "name", g.name, "describe", g.describe, "money", g.money,
                    "g_price", g.g_price, "thumb", g.thumb, "stock", g.stock, "state", g.state));
        }
        return Json.ok("获取成功", data);
    }

    /** The top-level category the goods belongs to (0 when its category is unknown). */
    private static int topCategory(State state, State.Goods g) {
        State.Category c = state.category(g.category);
        while (c != null && c.pid != 0) {
            c = state.category(c.pid);
        }
        return c == null ? 0 : c.id;
    }

    /** How many users opened the goods plus how many collected it. */
    private static long popularity(State state, State.Goods g) {
        return state.footprints.stream().filter(f -> f.goods_id == g.id).count()
                + state.collections.stream().filter(c -> c.goods_id == g.id).count();
    }

    /** The price the lists show: the offer price when there is an offer, else the price. */
    private static double listPrice(State.Goods g) {
        return State.parseMoney(g.g_price) > 0 ? State.parseMoney(g.g_price) : State.parseMoney(g.money);
    }

    /**
     * goods_id, star (optional: "1" bad, "3" middling, "5" good), page (from 1) -> data: that page
     * (10 a page) of the goods' comments, the latest first: [{nickname, avatars, time
     * ("yyyy-MM-dd"), content, star, pictures: [{url}]}]; a page past the end is empty.
     */
    static Map<String, Object> comments(Request r) {
        State state = r.state;
        int goodsId = r.integer("goods_id", "商品不存在");
        if (state.goods(goodsId) == null) {
            throw Json.fail(Json.ERROR, "商品不存在");
        }
        String star = r.str("star").trim();
        int page = r.str("page").trim().isEmpty() ? 1 : r.integer("page", "页码错误");
        if (page < 1) {
            throw Json.fail(Json.ERROR, "页码错误");
        }
        List<State.Comment> found = new ArrayList<>();
        for (State.Comment c : state.comments) {
            if (c.goods_id == goodsId && (star.isEmpty() || star.equals(c.star))) {
                found.add(c);
            }
        }
        found.sort(Comparator.comparingLong((State.Comment c) -> -c.time).thenComparingInt(c -> -c.id));
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * COMMENT_PAGE; i < found.size() && i < page * COMMENT_PAGE; i++) {
            State.Comment c = found.get(i);
            Map<String, Object> one = GoodsEndpoints.commentData(state, c);
            one.put("time", Instant.ofEpochSecond(c.time).atZone(ZoneId.systemDefault()).format(DAY));
            data.add(one);
        }
        return Json.ok("获取成功", data);
    }

    /** token, goods_id -> the goods is in the user's collection (collecting it again changes nothing). */
    static Map<String, Object> collect(Request r) {
        State state = r.state;
        State.User user = r.user();
        int goodsId = r.integer("goods_id", "商品不存在");
        if (state.goods(goodsId) == null) {
            throw Json.fail(Json.ERROR, "商品不存在");
        }
        if (!state.collected(user, goodsId)) {
            State.Collection c = new State.Collection();
            c.id = State.nextId(state.collections, x -> x.id);
            c.user_id = user.id;
            c.goods_id = goodsId;
            c.time = State.now();
            state.collections.add(c);
        }
        return Json.ok("收藏成功", null);
    }

    /** token, id (goods ids, comma separated) -> those goods leave the user's collection. */
    static Map<String, Object> uncollect(Request r) {
        State state = r.state;
        State.User user = r.user();
        Set<Integer> ids = new HashSet<>();
        for (String part : r.need("id", "请选择要取消收藏的商品").split(",")) {
            try {
                ids.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                throw Json.fail(Json.ERROR, "收藏不存在");
            }
        }
        if (!state.collections.removeIf(c -> c.user_id == user.id && ids.contains(c.goods_id))) {
            throw Json.fail(Json.ERROR, "收藏不存在");
        }
        return Json.ok("取消收藏成功", null);
    }

    /**
     * token, goods_id, num (at least 1) -> the units join the user's cart (the goods' row grows,
     * or a new ticked row comes first); data: the units now in the cart, as text. A goods off sale
     * or sold out is refused, and so is a quantity the stock cannot cover together with the units
     * already in the cart.
     */
    static Map<String, Object> addToCart(Request r) {
        State state = r.state;
        State.User user = r.user();
        State.Goods g = state.goods(r.integer("goods_id", "商品不存在"));
        if (g == null) {
            throw Json.fail(Json.ERROR, "商品不存在");
        }
        int num = r.integer("num", "请选择数量");
        if (num < 1) {
            throw Json.fail(Json.ERROR, "请选择数量");
        }
        if (g.state != 1) {
            throw Json.fail(Json.ERROR, "商品已下架");
        }
        if (g.stock == 0) {
            throw Json.fail(Json.ERROR, "商品已售罄");
        }
        State.CartRow row = null;
        for (State.CartRow c : state.carts) {
            if (c.user_id == user.id && c.goods_id == g.id) {
                row = c;
            }
        }
        int inCart = row == null ? 0 : row.num;
        if (inCart + num > g.stock) {
            throw Json.fail(Json.ERROR, "商品库存不足");
        }
        if (row == null) {
            row = new State.CartRow();
            row.id = State.nextId(state.carts, c -> c.id);
            row.user_id = user.id;
            row.goods_id = g.id;
            state.carts.add(row);
        }
        row.num = inCart + num;
        row.add_time = State.now();
        return Json.ok("加入购物车成功", String.valueOf(state.cartCount(user)));
    }
}
