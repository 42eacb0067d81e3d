// Stand-in for the shop's back end: everything it knows, in memory, loaded from data/seed.json and data/catalogue.json at start.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The records below have the seed file's field names. Handlers run one at a time (the router
 * holds this object's lock), so plain collections are enough. Later endpoints (goods, cart,
 * orders ...) add their lists here and their records to the seed. The shop's catalogue (categories,
 * goods, slides, ads, recommended sections, delivery times, member grades ...) lives in a second
 * file, data/catalogue.json, next to the seed; its top-level keys join the seed's (a key in both
 * files is an error). Per-user records (cart rows, footprints, collections, coupons held, orders)
 * are plain lists keyed by user_id, like the addresses.
 */
final class State {

    static final long TOKEN_SECONDS = 30L * 24 * 3600;
    static final long CODE_MILLIS = 10L * 60 * 1000;

    // ---- records -------------------------------------------------------------------------

    static final class User {
        int id;
        String phone;
        /** As the app sent it; null for an account made by a QQ/WeChat binding until a password is set. */
        String password;
        /** As the app sent it; null until set. */
        String pay_password;
        String nickname = "";
        int sex;
        String fullname = "";
        String user_money = "0.00";
        /** Points; they also decide the member grade. */
        int integral;
        /** Seconds since the epoch as text; "" until set. */
        String birthday = "";
        String bank_no = "";
        String bank_name = "";
        String bank_open_name = "";
        /** Relative image path, served by {@link Files}. */
        String avatar;
        /** Picture URL handed over by QQ/WeChat at binding. */
        String thumb;
        /** Phone of the user who recommended this one, or null. */
        String referee;
        /** When the account was made (epoch seconds; 0 in the seed means the server's start). */
        long reg_time;
        /** Sign-in type ("1" WeChat, "2" QQ) to openid. */
        Map<String, String> openids = new LinkedHashMap<>();
        String xg_token;
        String device;
    }

    static final class Session {
        final int userId;
        final long expires; // epoch seconds

        Session(int userId, long expires) {
            this.userId = userId;
            this.expires = expires;
        }
    }

    static final class Code {
        final String code;
        final long expires; // epoch millis

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    /** Province (parent 0), city or area; an area's coordinate ring is its delivery area. */
    static final class Region {
        int id;
        int parent;
        String name;
        List<Point> coordinate = new ArrayList<>();
    }

    static final class Point {
        double gc_lat;
        double gc_lng;
    }

    /** A residential community; pick-up points are the ones with pickup = true. */
    static final class Commun {
        int id;
        int city;
        int area;
        String name;
        String address;
        double lat;
        double lng;
        boolean pickup;
    }

    static final class Address {
        int id;
        int user_id;
        String name;
        String tel;
        int city;
        int area;
        String address;
        int is_default;
        int d_id;
        String d_name;
        String village;
        double lat;
        double lng;
    }

    static final class Application {
        int id;
        String name;
        String phone;
        String address;
        long time;
    }

    static final class Version {
        int id;
        String version_number;
        String apk_url;
        String describe;
        String force;
    }

    /**
     * type 0: money off; 1: money off when the order reaches full; 2: a discount rate (money is
     * the rate in tenths, e.g. 9.5). A coupon held is valid from the day it is taken for
     * valid_days days. new_user coupons are handed to every new account; takeable ones can be
     * taken by anyone once.
     */
    static final class Coupon {
        int id;
        String name;
        int type;
        String money;
        String full;
        int valid_days = 30;
        String content = "";
        boolean new_user;
        boolean takeable;
    }

    /** A coupon a user holds; used_time 0 while unused. */
    static final class UserCoupon {
        int id;
        int user_id;
        int coupon_id;
        long take_time;
        long used_time;
    }

    /** A goods category; pid 0 for a top-level one. logo is a relative image path. */
    static final class Category {
        int id;
        int pid;
        String name;
        String logo;
        int sort;
    }

    /**
     * A goods. Prices are decimal text as the app shows them. g_price is the offer price that
     * applies to the first rs_num units a buyer takes ("0.00" and "0" when there is no offer).
     * state 1 on sale, 2 taken off sale. category is the sub-category. weight in grams.
     * thumb and pictures are relative image paths; content is the HTML description.
     */
    static final class Goods {
        int id;
        String name;
        String describe = "";
        String money;
        String g_price = "0.00";
        String rs_num = "0";
        String market_money;
        int stock;
        int state = 1;
        int category;
        int sales_volume;
        int weight;
        String place_origin = "";
        String qg_period = "";
        String manufacture_date = "";
        String storage_mode = "";
        String thumb;
        List<String> pictures = new ArrayList<>();
        String content = "";
        /** 0 when the goods takes no part in discounts (coupons, member price). */
        int activityed = 1;
        /** Shown as the daily single recommendation (in turn, one per day). */
        boolean single_recommend;
        long add_time;
    }

    /** A home banner slide; a links starting with "/" is a page of this server. */
    static final class Slide {
        int id;
        String pic;
        String links;
        String name;
        int sort;
    }

    /**
     * The start-up ad. android_links is a web address, or "" when link_id (a goods id) is the
     * target. start_date/end_date ("yyyy-MM-dd", both optional) bound the days it is shown.
     */
    static final class Ad {
        int id;
        String pic;
        String name;
        String android_links = "";
        String link_id = "";
        int show_time;
        int sort;
        String start_date;
        String end_date;
    }

    /**
     * A recommended section of the home page (also opened as a topic). Its goods are the listed
     * ids in that order, or, when by is "sales", every goods by sales volume.
     */
    static final class Recommend {
        int id;
        String name;
        String icon;
        String img;
        List<Integer> goods = new ArrayList<>();
        String by;
    }

    static final class HotWord {
        String title;
        String keyword;
    }

    /**
     * Delivery times: the slots of each day ("HH:mm-HH:mm"), how many days ahead can be chosen,
     * how long before its start a slot closes, and the least amount an order must reach.
     */
    static final class Delivery {
        List<String> slots = new ArrayList<>();
        int days = 3;
        int lead_minutes = 60;
        String st_price = "0.00";
    }

    /** A member grade, reached with integral points; discount in tenths ("10" = none). */
    static final class MemberGrade {
        int id;
        String name;
        String discount;
        String icon;
        int integral;
    }

    /** A goods comment; star "1" bad, "3" middling, "5" good. pictures are relative paths. */
    static final class Comment {
        int id;
        int goods_id;
        int user_id;
        String content;
        String star;
        long time;
        List<String> pictures = new ArrayList<>();
    }

    /** A cart row: one goods in a user's cart. selected 1 when ticked for checkout. */
    static final class CartRow {
        int id;
        int user_id;
        int goods_id;
        int spec_id;
        int num;
        int selected = 1;
        long add_time;
    }

    /** A goods the user opened (one per user and goods; time is the latest visit; the list runs oldest visit first). */
    static final class Footprint {
        int user_id;
        int goods_id;
        long time;
    }

    static final class Collection {
        int id;
        int user_id;
        int goods_id;
        long time;
    }

    /**
     * An order. state: 1 waiting for payment, 2 waiting for delivery, 3 on its way, 4 received
     * (to be commented), 5 done, 6 refund asked, 7 refunded, 8 cancelled.
     */
    static final class Order {
        int id;
        int user_id;
        String order_sn;
        int state;
        long add_time;
        List<OrderLine> goods = new ArrayList<>();
        String total_price;
        String freight_price = "0.00";
        // ---- set when the order is made (api/order/carter_order) ----
        /** The goods at their prices, before the coupon and the member discount. */
        String goods_price = "0.00";
        /** What the coupon took off ("0.00" without one) and the held coupon used (0: none). */
        String coupon_money = "0.00";
        int user_coupon_id;
        /** What the member grade's discount took off. */
        String member_money = "0.00";
        /** 1 delivered to the door, 2 collected at a pick-up point. */
        int address_type = 1;
        /** The community of the address (address_type 1) or the pick-up point (2), a Commun id. */
        int delivery_id;
        String consignee_name = "";
        String phone = "";
        /** Where it goes, as the order shows it: city, area and the rest of the address. */
        String delivery_area = "";
        int city_id;
        int area_id;
        double lat;
        double lng;
        /** The delivery slot chosen, "yyyy-MM-dd HH:mm-HH:mm". */
        String delivery_date = "";
        /** The buyer's remark. */
        String content = "";
        /** The cart rows the order was made from (empty for a "buy now" order). */
        List<Integer> cart_ids = new ArrayList<>();
        // ---- set when it is paid (api/Order/pay_order) ----
        /** 4 balance, 1 Alipay, 2 WeChat; 0 while unpaid. */
        int pay_type;
        long pay_time;
        /** Courier (SF) order number, "" until shipped. */
        String sfOrderId = "";
        // ---- after it is paid (MyOrderEndpoints) ----
        /** When the shop's staff shipped it (admin/order/ship) and when the buyer confirmed its receipt (0: not yet). */
        long ship_time;
        long receive_time;
        /** Points the receipt earned the buyer. */
        int integral;
        /** Why and when it was cancelled (an OrderReason id; 0 while not cancelled). */
        int cancel_reason;
        long cancelled_time;
        /** A refund asked: the state it was asked in (it goes back there when withdrawn), the reason given, when. */
        int refund_from;
        String refund_content = "";
        long refund_time;
        /** The buyer deleted it from the order lists (the shop keeps it). */
        boolean user_deleted;
    }

    /** A reason the app offers: type 1 cancelling an unpaid order, 2 the countdown's own (time to pay run out), 3 a refund. */
    static final class OrderReason {
        int id;
        int type;
        String name;
    }

    /** activityed 1 marks a gift line (price "0.00") that an order activity added. */
    static final class OrderLine {
        int goods_id;
        String name;
        String price;
        int num;
        String describe = "";
        String thumb = "";
        int activityed;
    }

    /**
     * A freight rule for orders whose goods amount lies between money_range_start and
     * money_range_end: freight_money up to weight_range_end kilograms, then step_price for each
     * started step kilograms more, up to max_weight (heavier orders are refused).
     */
    static final class FreightRule {
        double money_range_start;
        double money_range_end;
        double weight_range_start;
        double weight_range_end;
        double freight_money;
        double step;
        double step_price;
        double max_weight;
    }

    /** A way to pay an order: id 5 balance, 3 Alipay, 2 WeChat (the ids AwaitPayActivity knows). */
    static final class PayType {
        int id;
        String title;
        String image;
    }

    /** An order activity: an order reaching full (goods amount and freight) gets the prize goods as a gift. */
    static final class OrderActivity {
        int id;
        String a_name;
        String full;
        int prize_goods_id;
    }

    /** A recharge package the user can buy (api/Recharge/RechargeType). */
    static final class RechargePackage {
        int id;
        String money;
    }

    /**
     * A recharge order: state 1 waiting for payment, 2 paid (the payment provider's notice
     * credited the money to the balance). pay_type 1 Alipay, 2 WeChat.
     */
    static final class Recharge {
        int id;
        int user_id;
        String order_sn;
        String money;
        int pay_type;
        int state = 1;
        long add_time;
        long paid_time;
        String trade_no = "";
    }

    /** A change of a user's balance: type "0" recharge, "1" spending, "2" refund. */
    static final class BalanceLog {
        int id;
        int user_id;
        String type;
        String money;
        long time;
    }

    /** A message of the message centre: user_id 0 for every user. url "" opens no page. */
    static final class Message {
        int id;
        int user_id;
        String title;
        String content = "";
        String img_src = "";
        String url = "";
        long time;
    }

    /** A feedback text; user_id 0 when sent logged out (then name and phone say who). */
    static final class Feedback {
        int id;
        int user_id;
        String name = "";
        String phone = "";
        String content;
        String img_url = "";
        long time;
    }

    /** The merchant accounts a payment is made to (the billing stand-ins take no money). */
    static final class PayAccounts {
        String alipay_app_id = "";
        String wechat_appid = "";
        String wechat_partnerid = "";
    }

    /**
     * The partner programme: a user earns profit_rate of the orders of the friends who named that
     * user's phone as referee at registration, and withdraws it to a bank card in steps of
     * withdraw_step from withdraw_min on. The share text and link of the app, and the invite
     * campaign's advert pictures (relative paths).
     */
    static final class Partner {
        String profit_rate = "0.10";
        int withdraw_min = 100;
        int withdraw_step = 100;
        String share_title = "";
        String share_text = "";
        String share_url = "";
        List<String> ads = new ArrayList<>();
    }

    /**
     * A gift of a campaign (type 1: the invite campaign), reached when g_condition invited friends
     * have ordered; coupon_id is the coupon handed over (0 for goods sent by the shop).
     */
    static final class Gift {
        int id;
        int type = 1;
        int g_condition;
        String g_name;
        int coupon_id;
    }

    /** A gift a user claimed: the gift's place in its campaign (from 1) and the round it counted in (from 0). */
    static final class GiftClaim {
        int id;
        int user_id;
        int gift_id;
        int order;
        int round;
        long time;
    }

    /** A withdrawal request: status "1" asked, "2" being paid, "3" paid, "4" refused (the sum is withdrawable again). */
    static final class Withdrawal {
        int id;
        int user_id;
        String price;
        String status = "1";
        String bank_no = "";
        String bank_name = "";
        String bank_open_name = "";
        long add_time;
    }

    // ---- state ---------------------------------------------------------------------------

    List<User> users = new ArrayList<>();
    List<Region> regions = new ArrayList<>();
    List<Commun> communs = new ArrayList<>();
    List<Address> addresses = new ArrayList<>();
    List<Application> applications = new ArrayList<>();
    List<Version> versions = new ArrayList<>();
    List<Coupon> coupons = new ArrayList<>();
    List<UserCoupon> user_coupons = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Goods> goods = new ArrayList<>();
    List<Slide> slides = new ArrayList<>();
    List<Ad> ads = new ArrayList<>();
    List<Recommend> recommends = new ArrayList<>();
    List<HotWord> hot_search = new ArrayList<>();
    Delivery delivery = new Delivery();
    List<MemberGrade> member_grades = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<CartRow> carts = new ArrayList<>();
    List<Footprint> footprints = new ArrayList<>();
    List<Collection> collections = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<OrderReason> order_reasons = new ArrayList<>();
    /** By goods amount, the lowest range first. */
    List<FreightRule> freight_rules = new ArrayList<>();
    List<PayType> pay_types = new ArrayList<>();
    List<OrderActivity> order_activities = new ArrayList<>();
    List<RechargePackage> recharge_packages = new ArrayList<>();
    List<Recharge> recharges = new ArrayList<>();
    List<BalanceLog> balance_logs = new ArrayList<>();
    List<Message> messages = new ArrayList<>();
    List<Feedback> feedbacks = new ArrayList<>();
    PayAccounts pay_accounts = new PayAccounts();
    Partner partner = new Partner();
    List<Gift> gifts = new ArrayList<>();
    List<GiftClaim> gift_claims = new ArrayList<>();
    List<Withdrawal> withdrawals = new ArrayList<>();
    /** Images uploaded by the app (api/Index/imgUp): relative path to the bytes. */
    transient Map<String, byte[]> uploads = new HashMap<>();
    /** Web pages of this server (banner and ad targets): path to HTML. */
    Map<String, String> pages = new LinkedHashMap<>();
    /** Customer service phone shown on the home page. */
    String service_tel = "";
    /** Seconds an unpaid order waits before it is cancelled. */
    long cancel_time = 1800;
    String protocol = "";
    String default_avatar = "uploads/avatar/default.png";

    transient Map<String, Session> sessions = new HashMap<>();
    transient Map<String, Code> codes = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** The seed file, joined by catalogue.json from the same folder when there is one. */
    static State load(Path seed) throws IOException {
        JsonObject all = JsonParser.parseString(java.nio.file.Files.readString(seed, StandardCharsets.UTF_8)).getAsJsonObject();
        Path catalogue = seed.resolveSibling("catalogue.json");
        if (java.nio.file.Files.exists(catalogue)) {
            JsonObject more = JsonParser.parseString(java.nio.file.Files.readString(catalogue, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : more.entrySet()) {
                if (e.getKey().startsWith("_")) {
                    continue;
                }
                if (all.has(e.getKey())) {
                    throw new IllegalStateException(catalogue + ": \"" + e.getKey() + "\" is also in " + seed);
                }
                all.add(e.getKey(), e.getValue());
            }
        }
        State state = Json.GSON.fromJson(all, State.class);
        state.sessions = new HashMap<>();
        state.codes = new HashMap<>();
        // A time of 0 in a seeded per-user record means the server's start, so seeded coupons
        // stay in date and seeded rows look fresh whenever the server runs.
        long start = now();
        state.user_coupons.forEach(c -> c.take_time = c.take_time == 0 ? start : c.take_time);
        state.carts.forEach(c -> c.add_time = c.add_time == 0 ? start : c.add_time);
        state.footprints.forEach(f -> f.time = f.time == 0 ? start : f.time);
        state.collections.forEach(c -> c.time = c.time == 0 ? start : c.time);
        state.orders.forEach(o -> o.add_time = o.add_time == 0 ? start : o.add_time);
        state.balance_logs.forEach(b -> b.time = b.time == 0 ? start : b.time);
        state.messages.forEach(m -> m.time = m.time == 0 ? start : m.time);
        state.users.forEach(u -> u.reg_time = u.reg_time == 0 ? start : u.reg_time);
        state.withdrawals.forEach(w -> w.add_time = w.add_time == 0 ? start : w.add_time);
        state.uploads = new HashMap<>();
        Log.line("seed: " + state.users.size() + " users, " + state.regions.size() + " regions, "
                + state.communs.size() + " communities, " + state.addresses.size() + " addresses, "
                + state.versions.size() + " versions, " + state.coupons.size() + " coupons, "
                + state.categories.size() + " categories, " + state.goods.size() + " goods, "
                + state.carts.size() + " cart rows, " + state.orders.size() + " orders");
        return state;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static <T> int nextId(List<T> list, java.util.function.ToIntFunction<T> id) {
        return list.stream().mapToInt(id).max().orElse(0) + 1;
    }

    // ---- users and sessions --------------------------------------------------------------

    User userByPhone(String phone) {
        return users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    User userById(int id) {
        return users.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    User userByOpenid(String type, String openid) {
        return users.stream().filter(u -> openid.equals(u.openids.get(type))).findFirst().orElse(null);
    }

    /** A new account; it receives every coupon marked for new users. */
    User createUser(String phone, String password, String nickname, int sex, String referee) {
        User user = new User();
        user.id = nextId(users, u -> u.id);
        user.phone = phone;
        user.password = password;
        user.nickname = nickname == null || nickname.isEmpty()
                ? phone.substring(0, 3) + "****" + phone.substring(7) : nickname;
        user.sex = sex;
        user.avatar = default_avatar;
        user.referee = referee == null || referee.isEmpty() ? null : referee;
        user.reg_time = now();
        users.add(user);
        for (Coupon coupon : coupons) {
            if (coupon.new_user) {
                giveCoupon(user, coupon);
            }
        }
        Log.line("new user " + user.id + " " + phone + (user.referee == null ? "" : " (referee " + user.referee + ")"));
        return user;
    }

    /** A fresh token for the user; the user's earlier token stops working. */
    String issueToken(User user) {
        sessions.values().removeIf(s -> s.userId == user.id);
        String token = randomHex(16);
        sessions.put(token, new Session(user.id, now() + TOKEN_SECONDS));
        return token;
    }

    /** This many random bytes, as lower-case hex. */
    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return hex(b);
    }

    /** The digest (MD5, SHA-256) of the text's UTF-8 bytes, as lower-case hex. */
    static String digest(String algorithm, String text) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte x : bytes) {
            s.append(String.format("%02x", x));
        }
        return s.toString();
    }

    User userByToken(String token) {
        Session session = token == null ? null : sessions.get(token);
        if (session == null || session.expires < now()) {
            return null;
        }
        return userById(session.userId);
    }

    String tokenOf(User user) {
        for (Map.Entry<String, Session> e : sessions.entrySet()) {
            if (e.getValue().userId == user.id) {
                return e.getKey();
            }
        }
        return null;
    }

    // ---- verification codes (the SMS gateway's stand-in writes them to the log) -----------

    void sendCode(String phone, String type) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(phone + "#" + type, new Code(code, System.currentTimeMillis() + CODE_MILLIS));
        Log.line("[SMS] to " + phone + ": 您的验证码是 " + code + " (type " + type + ", 10 分钟内有效)");
    }

    boolean codeMatches(String phone, String type, String code) {
        Code sent = codes.get(phone + "#" + type);
        return sent != null && sent.expires >= System.currentTimeMillis() && sent.code.equals(code.trim());
    }

    /** Whether any unexpired code sent to any phone is this one. */
    boolean anyCodeMatches(String code) {
        long now = System.currentTimeMillis();
        return codes.values().stream().anyMatch(c -> c.expires >= now && c.code.equals(code.trim()));
    }

    void useCode(String phone, String type) {
        codes.remove(phone + "#" + type);
    }

    // ---- regions -------------------------------------------------------------------------

    Region region(int id) {
        return regions.stream().filter(r -> r.id == id).findFirst().orElse(null);
    }

    List<Region> children(int parent) {
        List<Region> list = new ArrayList<>();
        for (Region r : regions) {
            if (r.parent == parent) {
                list.add(r);
            }
        }
        return list;
    }

    /** Whether the point lies inside the area's delivery ring (ray casting; an empty ring holds nothing). */
    static boolean delivers(Region area, double lat, double lng) {
        List<Point> ring = area.coordinate;
        boolean inside = false;
        for (int i = 0, j = ring.size() - 1; i < ring.size(); j = i++) {
            Point a = ring.get(i);
            Point b = ring.get(j);
            if ((a.gc_lat > lat) != (b.gc_lat > lat)
                    && lng < (b.gc_lng - a.gc_lng) * (lat - a.gc_lat) / (b.gc_lat - a.gc_lat) + a.gc_lng) {
                inside = !inside;
            }
        }
        return inside;
    }

    // ---- catalogue -----------------------------------------------------------------------

    Goods goods(int id) {
        return goods.stream().filter(g -> g.id == id).findFirst().orElse(null);
    }

    Category category(int id) {
        return categories.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    /** The sub-categories of pid (pid 0: the top-level ones), in their sort order. */
    List<Category> subCategories(int pid) {
        List<Category> list = new ArrayList<>();
        for (Category c : categories) {
            if (c.pid == pid) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingInt((Category c) -> c.sort).thenComparingInt(c -> c.id));
        return list;
    }

    /** Whether the goods is in the category or in one of its sub-categories. */
    boolean inCategory(Goods g, int categoryId) {
        for (Category c = category(g.category); c != null; c = c.pid == 0 ? null : category(c.pid)) {
            if (c.id == categoryId) {
                return true;
            }
        }
        return false;
    }

    /** Whether the goods has a running offer: g_price for the first rs_num units. */
    static boolean hasOffer(Goods g) {
        return parseMoney(g.g_price) > 0 && parseInt(g.rs_num) > 0;
    }

    static double parseMoney(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int parseInt(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double value) {
        return String.format(java.util.Locale.ROOT, "%.2f", value);
    }

    /** The highest grade whose integral the user has reached (null when no grade is seeded). */
    MemberGrade memberGrade(User user) {
        return member_grades.stream().filter(m -> m.integral <= user.integral)
                .max(Comparator.comparingInt(m -> m.integral)).orElse(null);
    }

    // ---- delivery times ------------------------------------------------------------------

    /** One delivery slot that can still be chosen: day offset (0 today), its date and "HH:mm-HH:mm". */
    static final class Slot {
        final int day;
        final java.time.LocalDate date;
        final java.time.LocalTime start;
        final java.time.LocalTime end;
        final String text;

        Slot(int day, java.time.LocalDate date, java.time.LocalTime start, java.time.LocalTime end, String text) {
            this.day = day;
            this.date = date;
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    /**
     * The slots from now on: today's slots that start more than lead_minutes from now, then every
     * slot of the following days, delivery.days days in all (server time zone).
     */
    List<Slot> openSlots(java.time.LocalDateTime now) {
        List<Slot> list = new ArrayList<>();
        for (int day = 0; day < delivery.days; day++) {
            java.time.LocalDate date = now.toLocalDate().plusDays(day);
            for (String text : delivery.slots) {
                String[] ends = text.split("-");
                java.time.LocalTime start = java.time.LocalTime.parse(ends[0].trim());
                java.time.LocalTime end = java.time.LocalTime.parse(ends[1].trim());
                if (day == 0 && !date.atTime(start).minusMinutes(delivery.lead_minutes).isAfter(now)) {
                    continue;
                }
                list.add(new Slot(day, date, start, end, text));
            }
        }
        return list;
    }

    // ---- per-user records ----------------------------------------------------------------

    /** The user's cart rows, the latest added first. */
    List<CartRow> cartOf(User user) {
        List<CartRow> list = new ArrayList<>();
        for (CartRow row : carts) {
            if (row.user_id == user.id) {
                list.add(row);
            }
        }
        list.sort(Comparator.comparingLong((CartRow r) -> -r.add_time).thenComparingInt(r -> -r.id));
        return list;
    }

    /** Units in the user's cart (the app's badge, "carNum"). */
    int cartCount(User user) {
        return carts.stream().filter(r -> r.user_id == user.id).mapToInt(r -> r.num).sum();
    }

    /**
     * Records that the user opened the goods now: one footprint per goods, moved to the end of the
     * list on each visit, so the list runs from the oldest visit to the latest.
     */
    void recordFootprint(User user, Goods g) {
        footprints.removeIf(f -> f.user_id == user.id && f.goods_id == g.id);
        Footprint f = new Footprint();
        f.user_id = user.id;
        f.goods_id = g.id;
        f.time = now();
        footprints.add(f);
    }

    /** The user's footprints, the latest visit first. */
    List<Footprint> footprintsOf(User user) {
        List<Footprint> list = new ArrayList<>();
        for (int i = footprints.size() - 1; i >= 0; i--) {
            if (footprints.get(i).user_id == user.id) {
                list.add(footprints.get(i));
            }
        }
        return list;
    }

    boolean collected(User user, int goodsId) {
        return collections.stream().anyMatch(c -> c.user_id == user.id && c.goods_id == goodsId);
    }

    /** Hands the coupon to the user, valid from today for the coupon's valid_days. */
    UserCoupon giveCoupon(User user, Coupon coupon) {
        UserCoupon held = new UserCoupon();
        held.id = nextId(user_coupons, c -> c.id);
        held.user_id = user.id;
        held.coupon_id = coupon.id;
        held.take_time = now();
        user_coupons.add(held);
        return held;
    }

    Coupon coupon(int id) {
        return coupons.stream().filter(c -> c.id == id).findFirst().orElse(null);
    }

    /** The last moment (epoch seconds) a coupon held can be used: the end of its last valid day. */
    long couponEnd(UserCoupon held) {
        Coupon coupon = coupon(held.coupon_id);
        java.time.ZoneId zone = java.time.ZoneId.systemDefault();
        java.time.LocalDate first = java.time.Instant.ofEpochSecond(held.take_time).atZone(zone).toLocalDate();
        return first.plusDays(coupon == null ? 0 : coupon.valid_days).atStartOfDay(zone).toEpochSecond() - 1;
    }

    /** The user's coupons, unused and in date. */
    List<UserCoupon> usableCoupons(User user) {
        List<UserCoupon> list = new ArrayList<>();
        for (UserCoupon c : user_coupons) {
            if (c.user_id == user.id && c.used_time == 0 && couponEnd(c) >= now()) {
                list.add(c);
            }
        }
        return list;
    }

    /**
     * Changes the user's balance by money and records it: type "1" (spending) takes it off, "0"
     * (recharge) and "2" (refund) add it.
     */
    BalanceLog addBalanceLog(User user, String type, double money) {
        double balance = parseMoney(user.user_money) + ("1".equals(type) ? -money : money);
        user.user_money = money(balance);
        BalanceLog log = new BalanceLog();
        log.id = nextId(balance_logs, b -> b.id);
        log.user_id = user.id;
        log.type = type;
        log.money = money(money);
        log.time = now();
        balance_logs.add(log);
        return log;
    }

    long ordersInState(User user, int orderState) {
        return orders.stream().filter(o -> o.user_id == user.id && o.state == orderState).count();
    }
}
