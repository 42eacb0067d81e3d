// Stand-in for the shop's back end: the endpoints of com.zennoria.login.data.config.LoginApi.
package shopserver;

import java.util.Map;

/**
 * Register, verification codes, log in, forgotten password, the user agreement and the QQ/WeChat
 * sign-in (bind check and binding). Parameter names are the ones LoginPresenter sends.
 */
final class LoginEndpoints {
    /** SMS code types the app sends: 1 register / bind a phone, 3 security check (forgotten password, pay password). */
    static final String CODE_REGISTER = "1";
    static final String CODE_SECURITY = "3";

    private LoginEndpoints() {
    }

    static void register(Router router) {
        router.add("api/Reg/reg", LoginEndpoints::registerUser);
        router.add("extra/SendSms/SendSms", LoginEndpoints::sendSms);
        router.add("extra/SendSms/checkCode", LoginEndpoints::checkCode);
        router.add("api/Login/login", LoginEndpoints::login);
        router.add("api/Index/forget", LoginEndpoints::forget);
        router.add("api/Index/protocol", LoginEndpoints::protocol);
        router.add("api/Login/OpenidLog", LoginEndpoints::openidLog);
        router.add("api/Login/Binding", LoginEndpoints::binding);
    }

    /** The user as the login screens read it (LoginBean / LoginBindCheckBean / BindRegBean data). */
    static Map<String, Object> userData(State state, State.User user) {
        String token = state.tokenOf(user);
        int carNum = state.cartCount(user);
        return Json.obj(
                "user_id", user.id,
                "username", user.phone,
                "nickname", user.nickname,
                "avatars", user.avatar,
                "sex", user.sex,
                "user_money", user.user_money,
                "fullname", user.fullname,
                "apptoken", token,
                "apptoken_time", token == null ? 0 : state.sessions.get(token).expires,
                "car_num", String.valueOf(carNum),
                "pay_password", user.pay_password == null ? "0" : "1");
    }

    /**
     * telphone, type, timeStamp, nonce, signature (GET or POST) -> the code is "texted" only; the
     * call that uses it (register, reset, pay password, bind) checks it here.
     */
    static Map<String, Object> sendSms(Request r) {
        String phone = r.mobile("telphone", "手机号码不能为空");
        String type = r.need("type", "缺少验证码类型");
        if (CODE_SECURITY.equals(type) && r.state.userByPhone(phone) == null) {
            throw Json.fail(Json.ERROR, "该手机号未注册");
        }
        r.state.sendCode(phone, type);
        return Json.ok("验证码已发送", null);
    }

    /** code -> 200 when it is a code that was sent and is still valid. */
    static Map<String, Object> checkCode(Request r) {
        String code = r.need("code", "请输入验证码");
        if (!r.state.anyCodeMatches(code)) {
            throw Json.fail(Json.ERROR, "验证码错误或已过期");
        }
        return Json.ok("验证码正确", null);
    }

    /** code, telphone, password, request_type, referee -> a new account. */
    static Map<String, Object> registerUser(Request r) {
        State state = r.state;
        String phone = r.mobile("telphone", "手机号码不能为空");
        String code = r.need("code", "验证码不能为空");
        String password = r.need("password", "密码不能为空");
        String referee = r.str("referee").trim();
        if (state.userByPhone(phone) != null) {
            throw Json.fail(Json.ERROR, "该手机号已注册,请直接登录");
        }
        if (!state.codeMatches(phone, CODE_REGISTER, code)) {
            throw Json.fail(Json.ERROR, "验证码错误或已过期");
        }
        if (password.length() < 6 || password.length() > 20) {
            throw Json.fail(Json.ERROR, "密码格式必须6-20位");
        }
        if (!referee.isEmpty() && (referee.equals(phone) || state.userByPhone(referee) == null)) {
            // 400: RegisterActivity asks whether to fix the referee or register without one.
            throw Json.fail(400, "推荐人手机号码不存在");
        }
        State.User user = state.createUser(phone, password, null, 0, referee);
        state.useCode(phone, CODE_REGISTER);
        return Json.ok("注册成功", Json.obj("user_id", user.id, "username", user.phone));
    }

    /** user (phone), pwd, request_type, xg_token, device, tag, login_device, app_login_version, mac. */
    static Map<String, Object> login(Request r) {
        State state = r.state;
        String phone = r.need("user", "手机号码不能为空").trim();
        String pwd = r.need("pwd", "密码不能为空");
        State.User user = state.userByPhone(phone);
        if (user == null) {
            throw Json.fail(Json.ERROR, "该手机号未注册");
        }
        if (user.password == null || !user.password.equals(pwd)) {
            throw Json.fail(Json.ERROR, "账号或密码错误");
        }
        rememberDevice(r, user);
        state.issueToken(user);
        return Json.ok("登录成功", userData(state, user));
    }

    /** password, passwords (the repeat), code (type 3, sent to tel), tel -> new password. */
    static Map<String, Object> forget(Request r) {
        State state = r.state;
        String phone = r.mobile("tel", "手机号码不能为空");
        String code = r.need("code", "请先获取验证码");
        String password = r.need("password", "新密码不能为空");
        String again = r.need("passwords", "请再次输入新密码");
        State.User user = state.userByPhone(phone);
        if (user == null) {
            throw Json.fail(Json.ERROR, "该手机号未注册");
        }
        if (!state.codeMatches(phone, CODE_SECURITY, code)) {
            throw Json.fail(Json.ERROR, "验证码错误或已过期");
        }
        if (!password.equals(again)) {
            throw Json.fail(Json.ERROR, "两次输入的密码不符");
        }
        if (password.length() < 6 || password.length() > 20) {
            throw Json.fail(Json.ERROR, "密码格式必须6-20位");
        }
        user.password = password;
        state.useCode(phone, CODE_SECURITY);
        return Json.ok("密码修改成功,请重新登录", null);
    }

    /** No parameters -> data: the user agreement as HTML. */
    static Map<String, Object> protocol(Request r) {
        return Json.ok("获取成功", r.state.protocol);
    }

    /** openid, type (1 WeChat, 2 QQ), xg_token, device, tag, app_login_version, mac -> logged in, or 400 when not bound yet. */
    static Map<String, Object> openidLog(Request r) {
        State state = r.state;
        String openid = r.need("openid", "缺少openid");
        String type = r.need("type", "缺少登录类型");
        State.User user = state.userByOpenid(type, openid);
        if (user == null) {
            // 400: LoginAndRegisterActivity opens QqWechatRegisterActivity to bind a phone.
            throw Json.fail(400, "请先绑定手机号码");
        }
        rememberDevice(r, user);
        state.issueToken(user);
        return Json.ok("登录成功", userData(state, user));
    }

    /**
     * code (type 1, sent to tel), tel, openid, thumb, nickname, type, sex, xg_token, device, tag,
     * referee -> the openid is bound to the phone's account, which is made first if there is none.
     * data.coupon_id is the new-user coupon of a new account and null for an existing one.
     */
    static Map<String, Object> binding(Request r) {
        State state = r.state;
        String phone = r.mobile("tel", "手机号码不能为空");
        String code = r.need("code", "请输入验证码");
        String openid = r.need("openid", "缺少openid");
        String type = r.need("type", "缺少登录类型");
        String referee = r.str("referee").trim();
        if (!state.codeMatches(phone, CODE_REGISTER, code)) {
            throw Json.fail(Json.ERROR, "验证码错误或已过期");
        }
        State.User user = state.userByPhone(phone);
        Integer couponId = null;
        if (user == null) {
            if (!referee.isEmpty() && (referee.equals(phone) || state.userByPhone(referee) == null)) {
                throw Json.fail(400, "推荐人手机号码不存在");
            }
            user = state.createUser(phone, null, r.str("nickname"), sex(r.str("sex")), referee);
            user.thumb = r.str("thumb");
            for (State.UserCoupon held : state.user_coupons) {
                if (held.user_id == user.id) {
                    couponId = held.coupon_id;
                    break;
                }
            }
        }
        user.openids.put(type, openid);
        rememberDevice(r, user);
        state.useCode(phone, CODE_REGISTER);
        state.issueToken(user);
        Map<String, Object> data = userData(state, user);
        data.put("coupon_id", couponId);
        return Json.ok("绑定成功", data);
    }

    /** 1 male, 2 female, 0 unknown; QQ sends "男"/"女", WeChat 1/2. */
    private static int sex(String value) {
        switch (value.trim()) {
            case "1":
            case "男":
                return 1;
            case "2":
            case "女":
                return 2;
            default:
                return 0;
        }
    }

    private static void rememberDevice(Request r, State.User user) {
        if (!r.str("xg_token").isEmpty()) {
            user.xg_token = r.str("xg_token");
        }
        if (!r.str("mac").isEmpty()) {
            user.device = r.str("mac");
        }
    }
}
