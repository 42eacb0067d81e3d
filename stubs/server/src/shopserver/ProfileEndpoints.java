// Stand-in for the shop's back end: the 我的 tab's own jobs (jalvaria.eb.com.data.config.AppApi): personal data and avatar upload, collections, coupons held and taken, messages, feedback.
package shopserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Personal data (nickname, sex, birthday, avatar) and the image upload the avatar goes through,
 * the collections list (collecting and removing are {@link CatalogueEndpoints}' api/Goods/goodsCollect
 * and api/Goods/delgoodsCollect, which the goods page and this list share), the deletion of coupons
 * held and the taking of coupons on offer, the message centre and feedback. Parameter names are the ones PersonalPresenter,
 * CommonPresenter, MessagePresenter and FeedbackPresenter send. The coupon lists themselves are
 * {@link MineEndpoints#coupons}.
 */
final class ProfileEndpoints {
    static final int COLLECTION_PAGE = 10;
    static final int NICKNAME_MAX = 20;
    static final int FEEDBACK_MAX = 500;
    static final int MESSAGE_PAGE = 20;

    private ProfileEndpoints() {
    }

    static void register(Router router) {
        router.add("api/User/EditUser", ProfileEndpoints::editUser);
        router.add("api/Index/imgUp", ProfileEndpoints::imageUpload);
        router.add("api/Goods/goodsCollectList", ProfileEndpoints::collections);
        router.add("api/Coupon/del_user_couponlist", ProfileEndpoints::deleteCoupons);
        router.add("api/User/coupon", ProfileEndpoints::takeCoupon);
        router.add("api/Message/lists", ProfileEndpoints::messages);
        router.add("api/Message/setAppFeedback", ProfileEndpoints::feedback);
    }

    /**
     * token and any of: nickname, sex (0 secret, 1 male, 2 female), thumb (a path the image upload
     * answered), birthday ("yyyy-MM-dd", stored as the seconds of that day's start) -> only
     * code and message. A field left out keeps its value. 40037 without a valid token.
     */
    static Map<String, Object> editUser(Request r) {
        State state = r.state;
        State.User user = r.user();
        String nickname = r.str("nickname").trim();
        String sex = r.str("sex").trim();
        String thumb = r.str("thumb").trim();
        String birthday = r.str("birthday").trim();
        if (nickname.length() > NICKNAME_MAX) {
            throw Json.fail(Json.ERROR, "昵称不能超过" + NICKNAME_MAX + "个字");
        }
        if (!sex.isEmpty() && !sex.matches("[012]")) {
            throw Json.fail(Json.ERROR, "性别不正确");
        }
        if (!thumb.isEmpty() && !state.uploads.containsKey(thumb)) {
            throw Json.fail(Json.ERROR, "头像图片不存在,请重新上传");
        }
        long birthdaySeconds = 0;
        if (!birthday.isEmpty()) {
            try {
                LocalDate day = LocalDate.parse(birthday);
                if (day.isAfter(LocalDate.now())) {
                    throw Json.fail(Json.ERROR, "生日不能晚于今天");
                }
                birthdaySeconds = day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
            } catch (DateTimeParseException e) {
                throw Json.fail(Json.ERROR, "生日格式不正确");
            }
        }
        if (!nickname.isEmpty()) {
            user.nickname = nickname;
        }
        if (!sex.isEmpty()) {
            user.sex = Integer.parseInt(sex);
        }
        if (!thumb.isEmpty()) {
            user.avatar = thumb;
        }
        if (!birthday.isEmpty()) {
            user.birthday = String.valueOf(birthdaySeconds);
        }
        Log.line("user " + user.id + " profile: nickname " + user.nickname + ", sex " + user.sex
                + ", birthday " + user.birthday + ", avatar " + user.avatar);
        return Json.ok("修改成功", null);
    }

    /**
     * img (the picture's bytes in Base64) -> data: the stored image's relative path
     * ("uploads/images/yyyyMMdd/….jpg" or .png), which GETs then answer with those bytes. Only
     * JPEG, PNG and GIF pictures are taken.
     */
    static Map<String, Object> imageUpload(Request r) {
        String img = r.need("img", "请选择图片").trim();
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(img);
        } catch (IllegalArgumentException e) {
            throw Json.fail(Json.ERROR, "图片格式不正确");
        }
        String ext = imageExtension(bytes);
        if (ext == null) {
            throw Json.fail(Json.ERROR, "图片格式不正确");
        }
        StringBuilder path = new StringBuilder("uploads/images/")
                .append(LocalDate.now().toString().replace("-", "")).append('/')
                .append(State.randomHex(8)).append('.').append(ext);
        r.state.uploads.put(path.toString(), bytes);
        Log.line("upload " + path + " (" + bytes.length + " bytes)");
        return Json.ok("上传成功", path.toString());
    }

    private static String imageExtension(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) {
            return "jpg";
        }
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
            return "png";
        }
        if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') {
            return "gif";
        }
        return null;
    }

    /**
     * token, page (from 1) -> data: {list: that page (10 a page) of the goods the user collected,
     * the latest collected first: [{id (the collection), goods_id, name, money, price (market
     * price), sales_volume, thumb}]}. 40037 without a valid token.
     */
    static Map<String, Object> collections(Request r) {
        State state = r.state;
        State.User user = r.user();
        int page = r.str("page").trim().isEmpty() ? 1 : r.integer("page", "页码错误");
        if (page < 1) {
            throw Json.fail(Json.ERROR, "页码错误");
        }
        List<State.Collection> mine = new ArrayList<>();
        for (State.Collection c : state.collections) {
            if (c.user_id == user.id && state.goods(c.goods_id) != null) {
                mine.add(c);
            }
        }
        mine.sort(Comparator.comparingLong((State.Collection c) -> -c.time).thenComparingInt(c -> -c.id));
        List<Object> list = new ArrayList<>();
        for (int i = (page - 1) * COLLECTION_PAGE; i < mine.size() && i < page * COLLECTION_PAGE; i++) {
            State.Collection c = mine.get(i);
            State.Goods g = state.goods(c.goods_id);
            list.add(Json.obj("id", c.id, "goods_id", g.id, "name", g.name, "money", g.money,
                    "price", g.market_money, "sales_volume", g.sales_volume, "thumb", g.thumb));
        }
        return Json.ok("获取成功", Json.obj("list", list));
    }

    /**
     * token, coupon_id (ids of coupons held, the list's "id", comma separated) -> only code and
     * message; those of the user's coupons are removed, whatever their state. 40000 when none of
     * them is the user's.
     */
    static Map<String, Object> deleteCoupons(Request r) {
        State state = r.state;
        State.User user = r.user();
        Set<Integer> heldIds = ids(r.need("coupon_id", "请选择要删除的优惠券"), "请选择要删除的优惠券");
        int before = state.user_coupons.size();
        state.user_coupons.removeIf(c -> c.user_id == user.id && heldIds.contains(c.id));
        int removed = before - state.user_coupons.size();
        if (removed == 0) {
            throw Json.fail(Json.ERROR, "优惠券不存在");
        }
        Log.line("user " + user.id + " removed " + removed + " coupon(s): " + heldIds);
        return Json.ok("删除成功", null);
    }

    /**
     * token, cid (a coupon on offer, the "id" of list type 5) -> only code and message; the user
     * now holds it, valid from today. Each coupon on offer can be taken once.
     */
    static Map<String, Object> takeCoupon(Request r) {
        State state = r.state;
        State.User user = r.user();
        int cid = r.integer("cid", "优惠券不存在");
        State.Coupon coupon = state.coupon(cid);
        if (coupon == null || !coupon.takeable) {
            throw Json.fail(Json.ERROR, "优惠券不存在");
        }
        if (state.user_coupons.stream().anyMatch(h -> h.user_id == user.id && h.coupon_id == cid)) {
            throw Json.fail(Json.ERROR, "您已领取过该优惠券");
        }
        State.UserCoupon held = state.giveCoupon(user, coupon);
        Log.line("user " + user.id + " took coupon " + cid + " (held " + held.id + ")");
        return Json.ok("领取成功", null);
    }

    /**
     * thisPage (from 1), pageSize (default 20), token (may be empty) -> data: that page of the
     * messages to every user, and to the user of a valid token, the latest first: [{title,
     * content, add_time (seconds, as text), img_src (relative path or ""), url (address or "")}].
     */
    static Map<String, Object> messages(Request r) {
        State state = r.state;
        State.User user = r.userOrNull();
        int page = r.str("thisPage").trim().isEmpty() ? 1 : r.integer("thisPage", "页码错误");
        int size = r.str("pageSize").trim().isEmpty() ? MESSAGE_PAGE : r.integer("pageSize", "每页数量错误");
        if (page < 1 || size < 1 || size > 100) {
            throw Json.fail(Json.ERROR, "页码错误");
        }
        List<State.Message> seen = new ArrayList<>();
        for (State.Message m : state.messages) {
            if (m.user_id == 0 || (user != null && m.user_id == user.id)) {
                seen.add(m);
            }
        }
        seen.sort(Comparator.comparingLong((State.Message m) -> -m.time).thenComparingInt(m -> -m.id));
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * size; i < seen.size() && i < page * size; i++) {
            State.Message m = seen.get(i);
            data.add(Json.obj("title", m.title, "content", m.content, "add_time", String.valueOf(m.time),
                    "img_src", m.img_src == null ? "" : m.img_src,
                    "url", m.url == null || m.url.isEmpty() ? "" : r.link(m.url)));
        }
        return Json.ok("获取成功", data);
    }

    /** Sends the user a message of the message centre. */
    static State.Message sendMessage(State state, State.User user, String title, String content) {
        State.Message m = new State.Message();
        m.id = State.nextId(state.messages, x -> x.id);
        m.user_id = user.id;
        m.title = title;
        m.content = content;
        m.time = State.now();
        state.messages.add(m);
        return m;
    }

    /**
     * content, token, or, without a token, name and phone; img_url optional -> only code and
     * message; the feedback is kept (and written to the log). A token that is sent but no longer
     * valid answers 40037.
     */
    static Map<String, Object> feedback(Request r) {
        State state = r.state;
        String content = r.need("content", "请输入反馈内容").trim();
        if (content.length() > FEEDBACK_MAX) {
            throw Json.fail(Json.ERROR, "反馈内容不能超过" + FEEDBACK_MAX + "个字");
        }
        State.Feedback f = new State.Feedback();
        if (!r.str("token").isEmpty()) {
            State.User user = r.user();
            f.user_id = user.id;
            f.phone = user.phone;
            f.name = user.nickname;
        } else {
            f.name = r.need("name", "请输入联系姓名").trim();
            f.phone = r.mobile("phone", "请输入联系电话");
        }
        f.id = State.nextId(state.feedbacks, x -> x.id);
        f.content = content;
        f.img_url = r.str("img_url").trim();
        f.time = State.now();
        state.feedbacks.add(f);
        Log.line("[feedback] #" + f.id + " from " + (f.user_id == 0 ? "guest" : "user " + f.user_id)
                + " " + f.name + " " + f.phone + ": " + f.content);
        return Json.ok("提交成功,感谢您的反馈", null);
    }

    /** Comma separated ids; a value that is not a number fails with the message. */
    private static Set<Integer> ids(String text, String message) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (String part : text.split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            try {
                ids.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException e) {
                throw Json.fail(Json.ERROR, message);
            }
        }
        if (ids.isEmpty()) {
            throw Json.fail(Json.ERROR, message);
        }
        return ids;
    }
}
