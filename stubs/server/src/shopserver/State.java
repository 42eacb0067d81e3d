// Stand-in for the shop's back end: everything it knows, in memory, loaded from data/seed.json at start.
package shopserver;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The records below have the seed file's field names. Handlers run one at a time (the router
 * holds this object's lock), so plain collections are enough. Later endpoints (goods, cart,
 * orders ...) add their lists here and their records to the seed.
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
        /** Relative image path, served by {@link Files}. */
        String avatar;
        /** Picture URL handed over by QQ/WeChat at binding. */
        String thumb;
        /** Phone of the user who recommended this one, or null. */
        String referee;
        /** Sign-in type ("1" WeChat, "2" QQ) to openid. */
        Map<String, String> openids = new LinkedHashMap<>();
        /** Ids of the coupons this user holds. */
        List<Integer> coupons = new ArrayList<>();
        /** Goods id to quantity; filled by the cart endpoints once they exist. */
        Map<Integer, Integer> cart = new LinkedHashMap<>();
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

    static final class Coupon {
        int id;
        String name;
        String money;
        String full;
        boolean new_user;
    }

    // ---- state ---------------------------------------------------------------------------

    List<User> users = new ArrayList<>();
    List<Region> regions = new ArrayList<>();
    List<Commun> communs = new ArrayList<>();
    List<Address> addresses = new ArrayList<>();
    List<Application> applications = new ArrayList<>();
    List<Version> versions = new ArrayList<>();
    List<Coupon> coupons = new ArrayList<>();
    String protocol = "";
    String default_avatar = "uploads/avatar/default.png";

    transient Map<String, Session> sessions = new HashMap<>();
    transient Map<String, Code> codes = new HashMap<>();
    private final transient SecureRandom random = new SecureRandom();

    static State load(Path seed) throws IOException {
        String text = java.nio.file.Files.readString(seed, StandardCharsets.UTF_8);
        State state = Json.GSON.fromJson(JsonParser.parseString(text), State.class);
        state.sessions = new HashMap<>();
        state.codes = new HashMap<>();
        Log.line("seed: " + state.users.size() + " users, " + state.regions.size() + " regions, "
                + state.communs.size() + " communities, " + state.addresses.size() + " addresses, "
                + state.versions.size() + " versions, " + state.coupons.size() + " coupons");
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
        for (Coupon coupon : coupons) {
            if (coupon.new_user) {
                user.coupons.add(coupon.id);
            }
        }
        users.add(user);
        Log.line("new user " + user.id + " " + phone + (user.referee == null ? "" : " (referee " + user.referee + ")"));
        return user;
    }

    /** A fresh token for the user; the user's earlier token stops working. */
    String issueToken(User user) {
        sessions.values().removeIf(s -> s.userId == user.id);
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        sessions.put(token.toString(), new Session(user.id, now() + TOKEN_SECONDS));
        return token.toString();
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

    String sendCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone + "#" + type, new Code(code, System.currentTimeMillis() + CODE_MILLIS));
        Log.line("[SMS] to " + phone + ": 您的验证码是 " + code + " (type " + type + ", 10 分钟内有效)");
        return code;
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
}
