// Stand-in for the shop's back end: the endpoints of com.zennoria.address.data.config.AddressApi.
package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Receiving addresses (list, add/edit, delete, default), regions with their delivery areas,
 * communities and pick-up points of an area, and applications to open delivery somewhere new.
 */
final class AddressEndpoints {

    private AddressEndpoints() {
    }

    static void register(Router router) {
        router.add("api/User/AddressList", AddressEndpoints::list);
        router.add("api/User/deleAddress", AddressEndpoints::delete);
        router.add("api/User/getAddress", AddressEndpoints::save);
        router.add("api/User/getregions", AddressEndpoints::regions);
        router.add("api/User/isDefault", AddressEndpoints::setDefault);
        router.add("api/User/commun", AddressEndpoints::commun);
        router.add("api/ApplicationOpen/addApplication", AddressEndpoints::apply);
    }

    /** token -> data: the user's addresses, the default one first. */
    static Map<String, Object> list(Request r) {
        State.User user = r.user();
        List<Object> data = new ArrayList<>();
        r.state.addresses.stream()
                .filter(a -> a.user_id == user.id)
                .sorted(Comparator.comparingInt((State.Address a) -> -a.is_default).thenComparingInt(a -> a.id))
                .forEach(a -> data.add(addressData(r.state, a)));
        return Json.ok("获取成功", data);
    }

    /**
     * One address as ReceivingAddressListBean.DataBean reads it. city and area are one-element
     * lists of {id, name}. An address whose area no longer delivers to its point answers lat = lng
     * = 0, which the app shows as no longer valid.
     */
    static Map<String, Object> addressData(State state, State.Address a) {
        State.Region city = state.region(a.city);
        State.Region area = state.region(a.area);
        boolean valid = area != null && State.delivers(area, a.lat, a.lng);
        return Json.obj(
                "id", a.id,
                "name", a.name,
                "tel", a.tel,
                "city", List.of(Json.obj("id", a.city, "name", city == null ? "" : city.name)),
                "area", List.of(Json.obj("id", a.area, "name", area == null ? "" : area.name)),
                "address", a.address,
                "default", a.is_default,
                "d_id", a.d_id,
                "d_name", a.d_name,
                "village", a.village,
                "lat", valid ? a.lat : 0.0,
                "lng", valid ? a.lng : 0.0);
    }

    /**
     * token, id (absent: new), name, tel, address, default (1/0), city, area (region ids), lat,
     * lng, d_name, village -> data: {id}. The point must lie in the area's delivery ring; d_id
     * becomes the nearest community of that area (0 when it has none).
     */
    static Map<String, Object> save(Request r) {
        State state = r.state;
        State.User user = r.user();
        String name = r.need("name", "请输入收货人").trim();
        String tel = r.mobile("tel", "请输入手机号码");
        String detail = r.need("address", "请输入详细地址").trim();
        String village = r.need("village", "请输入配送小区名称").trim();
        int cityId = r.integer("city", "请选择省市区");
        int areaId = r.integer("area", "请选择省市区");
        double lat = r.number("lat", "请选择收货地址");
        double lng = r.number("lng", "请选择收货地址");
        State.Region city = state.region(cityId);
        State.Region area = state.region(areaId);
        if (city == null || area == null || area.parent != city.id) {
            throw Json.fail(Json.ERROR, "请选择省市区");
        }
        if (area.coordinate.isEmpty()) {
            throw Json.fail(Json.ERROR, area.name + "暂未开通配送,可申请开通");
        }
        if (!State.delivers(area, lat, lng)) {
            throw Json.fail(Json.ERROR, "该地址不在配送范围内");
        }

        State.Address a;
        String id = r.str("id").trim();
        if (id.isEmpty()) {
            a = new State.Address();
            a.id = State.nextId(state.addresses, x -> x.id);
            a.user_id = user.id;
            state.addresses.add(a);
        } else {
            a = own(r, user, id);
        }
        a.name = name;
        a.tel = tel;
        a.address = detail;
        a.village = village;
        a.d_name = r.str("d_name").trim();
        a.city = cityId;
        a.area = areaId;
        a.lat = lat;
        a.lng = lng;
        a.d_id = nearestCommun(state, areaId, lat, lng);
        if ("1".equals(r.str("default").trim())) {
            makeDefault(state, a);
        } else {
            a.is_default = 0;
        }
        return Json.ok(id.isEmpty() ? "添加成功" : "修改成功", Json.obj("id", a.id));
    }

    /** id, token -> the address is removed. */
    static Map<String, Object> delete(Request r) {
        State.User user = r.user();
        State.Address a = own(r, user, r.need("id", "缺少地址id"));
        r.state.addresses.remove(a);
        return Json.ok("删除成功", null);
    }

    /** id, token -> this address becomes the user's only default. */
    static Map<String, Object> setDefault(Request r) {
        State.User user = r.user();
        State.Address a = own(r, user, r.need("id", "缺少地址id"));
        makeDefault(r.state, a);
        return Json.ok("设置成功", null);
    }

    /**
     * token, id (parent region), type ("1" cities of a province, "2" areas of a city) -> data:
     * {regionslist: [{id, name, coordinate: [{gc_lat, gc_lng}]}]}; coordinate is an area's
     * delivery ring (empty where there is no delivery). Open to guests (no token): the home page
     * compares the located district with the city's areas before any login; a token that is no
     * longer valid answers 40037.
     */
    static Map<String, Object> regions(Request r) {
        State state = r.state;
        if (!r.str("token").isEmpty()) {
            r.user();
        }
        int level = r.integer("type", "缺少地区类型");
        String idText = r.str("id").trim();
        int parent = idText.isEmpty() ? 0 : r.integer("id", "地区不存在");
        if (parent != 0 && state.region(parent) == null) {
            throw Json.fail(Json.ERROR, "地区不存在");
        }
        if (depth(state, parent) != level) {
            throw Json.fail(Json.ERROR, "地区级别不符");
        }
        List<Object> list = new ArrayList<>();
        for (State.Region region : state.children(parent)) {
            list.add(Json.obj("id", region.id, "name", region.name, "parent_id", region.parent,
                    "coordinate", region.coordinate));
        }
        return Json.ok("获取成功", Json.obj("regionslist", list));
    }

    /** city, area (region ids), type (1 communities of the area, 2 its pick-up points) -> data: [{id, name, address, lat, lng}]. */
    static Map<String, Object> commun(Request r) {
        int city = r.integer("city", "请选择城市");
        int area = r.integer("area", "请选择区域");
        boolean pickupOnly = "2".equals(r.str("type").trim());
        List<Object> data = new ArrayList<>();
        for (State.Commun c : r.state.communs) {
            if (c.city == city && c.area == area && (c.pickup || !pickupOnly)) {
                data.add(Json.obj("id", c.id, "name", c.name, "address", c.address, "lat", c.lat, "lng", c.lng));
            }
        }
        return Json.ok("获取成功", data);
    }

    /** name, phone, address -> the application is recorded (and logged for the staff). */
    static Map<String, Object> apply(Request r) {
        State state = r.state;
        State.Application a = new State.Application();
        a.name = r.need("name", "请输入申请人").trim();
        a.phone = r.mobile("phone", "请输入手机号码");
        a.address = r.need("address", "请输入您的小区详情地址").trim();
        a.id = State.nextId(state.applications, x -> x.id);
        a.time = State.now();
        state.applications.add(a);
        Log.line("application " + a.id + " to open delivery: " + a.name + " " + a.phone + " " + a.address);
        return Json.ok("申请成功", Json.obj("id", a.id));
    }

    // ---- helpers -------------------------------------------------------------------------

    private static State.Address own(Request r, State.User user, String id) {
        for (State.Address a : r.state.addresses) {
            if (String.valueOf(a.id).equals(id.trim()) && a.user_id == user.id) {
                return a;
            }
        }
        throw Json.fail(Json.ERROR, "收货地址不存在");
    }

    private static void makeDefault(State state, State.Address chosen) {
        for (State.Address a : state.addresses) {
            if (a.user_id == chosen.user_id) {
                a.is_default = a == chosen ? 1 : 0;
            }
        }
    }

    private static int nearestCommun(State state, int area, double lat, double lng) {
        return state.communs.stream()
                .filter(c -> c.area == area)
                .min(Comparator.comparingDouble(c -> (c.lat - lat) * (c.lat - lat) + (c.lng - lng) * (c.lng - lng)))
                .map(c -> c.id).orElse(0);
    }

    /** 0 for the root, 1 for a province, 2 for a city, 3 for an area. */
    private static int depth(State state, int id) {
        int depth = 0;
        for (State.Region region = state.region(id); region != null; region = state.region(region.parent)) {
            depth++;
        }
        return depth;
    }
}
