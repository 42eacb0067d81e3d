// Stand-in for the shop's back end: the user's cart (jalvaria.eb.com.data.config.AppApi, api/ShopCars/...).
package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The cart is the list of the user's {@link State.CartRow}s (State.carts); each row is one goods
 * with its quantity and its ticked flag. Parameter names are the ones ShoppingCartPresenter sends.
 */
final class CartEndpoints {

    private CartEndpoints() {
    }

    static void register(Router router) {
        router.add("api/ShopCars/get_goods_car", CartEndpoints::list);
    }

    /**
     * token -> data: {stprice (the least amount an order must reach), coupon: the rows, the latest
     * added first: [{id (row id), goods_id, spec_id, user_id, num, name, describe, thumb, money,
     * g_price, rs_num, stock, state, activityed, selected, profile: {id, name, describe, money,
     * num, thumb}}]}. An empty cart has an empty list. 40037 without a valid token.
     */
    static Map<String, Object> list(Request r) {
        State state = r.state;
        State.User user = r.user();
        List<Object> rows = new ArrayList<>();
        for (State.CartRow row : state.cartOf(user)) {
            State.Goods g = state.goods(row.goods_id);
            if (g != null) {
                rows.add(rowData(row, g));
            }
        }
        return Json.ok("获取成功", Json.obj("stprice", State.parseMoney(state.delivery.st_price), "coupon", rows));
    }

    /** One cart row with its goods' current name, prices, stock and state. */
    static Map<String, Object> rowData(State.CartRow row, State.Goods g) {
        return Json.obj(
                "id", row.id,
                "goods_id", g.id,
                "spec_id", row.spec_id,
                "user_id", row.user_id,
                "num", row.num,
                "name", g.name,
                "describe", g.describe,
                "thumb", g.thumb,
                "money", g.money,
                "g_price", g.g_price,
                "rs_num", g.rs_num,
                "stock", g.stock,
                "state", g.state,
                "activityed", g.activityed,
                "selected", row.selected,
                "profile", Json.obj("id", g.id, "name", g.name, "describe", g.describe, "money", g.money,
                        "num", row.num, "thumb", g.thumb));
    }
}
