// Stand-in for the shop's back end: editing the user's cart (jalvaria.eb.com.data.config.AppApi, api/ShopCars/selected, CarNum, del_goods_car).
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Ticking rows for checkout, changing a row's quantity and removing rows. A cart row holds all
 * the units of one goods; the app shows a row past the goods' purchase limit (rs_num) as two
 * lines, the offer units and the rest, which share the row's id, so both lines change the one
 * row here. Parameter names are the ones ShoppingCartPresenter sends.
 */
final class CartEditEndpoints {

    private CartEditEndpoints() {
    }

    static void register(Router router) {
        router.add("api/ShopCars/selected", CartEditEndpoints::select);
        router.add("api/ShopCars/CarNum", CartEditEndpoints::changeNum);
        router.add("api/ShopCars/del_goods_car", CartEditEndpoints::delete);
    }

    /**
     * token, id (cart row ids, comma separated), type ("1" tick them, "2" untick them; absent:
     * each row's tick flips) -> the rows' ticks change.
     */
    static Map<String, Object> select(Request r) {
        State.User user = r.user();
        List<State.CartRow> rows = ownRows(r, user, r.need("id", "请选择商品"));
        String type = r.str("type").trim();
        if (!type.isEmpty() && !"1".equals(type) && !"2".equals(type)) {
            throw Json.fail(Json.ERROR, "操作类型不存在");
        }
        for (State.CartRow row : rows) {
            row.selected = type.isEmpty() ? 1 - row.selected : "1".equals(type) ? 1 : 0;
        }
        return Json.ok("操作成功", null);
    }

    /**
     * token, id (one cart row), type ("1" more, "2" fewer), num (how many units, at least 1) ->
     * data: the units now in the cart, as text. More units than the goods' stock, more of a goods
     * off sale, or fewer than one unit are refused.
     */
    static Map<String, Object> changeNum(Request r) {
        State state = r.state;
        State.User user = r.user();
        List<State.CartRow> rows = ownRows(r, user, r.need("id", "请选择商品"));
        if (rows.size() != 1) {
            throw Json.fail(Json.ERROR, "请选择一件商品");
        }
        State.CartRow row = rows.get(0);
        int num = r.integer("num", "请选择数量");
        if (num < 1) {
            throw Json.fail(Json.ERROR, "请选择数量");
        }
        State.Goods g = state.goods(row.goods_id);
        String type = r.str("type").trim();
        if ("1".equals(type)) {
            if (g == null || g.state != 1) {
                throw Json.fail(Json.ERROR, "商品已下架");
            }
            if (row.num + num > g.stock) {
                throw Json.fail(Json.ERROR, "商品(" + g.name + ")库存不足");
            }
            row.num += num;
        } else if ("2".equals(type)) {
            if (row.num - num < 1) {
                throw Json.fail(Json.ERROR, "商品数量不能少于1件");
            }
            row.num -= num;
        } else {
            throw Json.fail(Json.ERROR, "操作类型不存在");
        }
        return Json.ok("修改成功", String.valueOf(state.cartCount(user)));
    }

    /** token, car_id (cart row ids, comma separated) -> the rows leave the cart; data: the units left, as text. */
    static Map<String, Object> delete(Request r) {
        State state = r.state;
        State.User user = r.user();
        List<State.CartRow> rows = ownRows(r, user, r.need("car_id", "请选择要删除的商品"));
        state.carts.removeAll(rows);
        return Json.ok("删除成功", String.valueOf(state.cartCount(user)));
    }

    /** The user's cart rows of these ids (comma separated); an id that is not one of them is refused. */
    static List<State.CartRow> ownRows(Request r, State.User user, String ids) {
        List<State.CartRow> rows = new ArrayList<>();
        for (String part : ids.split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            State.CartRow found = null;
            for (State.CartRow row : r.state.carts) {
                if (row.user_id == user.id && String.valueOf(row.id).equals(part.trim())) {
                    found = row;
                }
            }
            if (found == null) {
                throw Json.fail(Json.ERROR, "购物车商品不存在");
            }
            if (!rows.contains(found)) {
                rows.add(found);
            }
        }
        if (rows.isEmpty()) {
            throw Json.fail(Json.ERROR, "请选择商品");
        }
        return rows;
    }
}
