// Stand-in for the shop's back end: the endpoints of com.zennoria.setting.data.config.SettingApi.
package shopserver;

import java.util.Comparator;
import java.util.Map;

/**
 * Login password reset, newest app version and pay password. The verification code
 * (extra/SendSms/SendSms) is shared with the login module and lives in {@link LoginEndpoints}.
 */
final class SettingEndpoints {

    private SettingEndpoints() {
    }

    static void register(Router router) {
        router.add("api/Login/ResetPassword", SettingEndpoints::resetPassword);
        router.add("api/Index/version", SettingEndpoints::version);
        router.add("api/User/pay_pass", SettingEndpoints::payPassword);
    }

    /** uid, password, password_confirm -> the user's login password is replaced. */
    static Map<String, Object> resetPassword(Request r) {
        int uid = r.integer("uid", "请先登录");
        String password = r.need("password", "新密码不能为空");
        String again = r.need("password_confirm", "请再次输入新密码");
        State.User user = r.state.userById(uid);
        if (user == null) {
            throw Json.fail(Json.ERROR, "用户不存在");
        }
        if (!password.equals(again)) {
            throw Json.fail(Json.ERROR, "两次输入的密码不符");
        }
        if (password.length() < 6 || password.length() > 20) {
            throw Json.fail(Json.ERROR, "密码格式必须6-20位");
        }
        user.password = password;
        return Json.ok("登录密码修改成功", null);
    }

    /** No parameters -> data: the newest version (highest id) or null when none is known. */
    static Map<String, Object> version(Request r) {
        State.Version newest = r.state.versions.stream().max(Comparator.comparingInt(v -> v.id)).orElse(null);
        if (newest == null) {
            return Json.ok("暂无版本信息", null);
        }
        return Json.ok("获取成功", Json.obj(
                "id", newest.id,
                "version_number", newest.version_number,
                "apk_url", newest.apk_url,
                "describe", newest.describe,
                "force", newest.force));
    }

    /** code (type 3, sent to the user's phone), token, pass, passw -> the pay password is set. */
    static Map<String, Object> payPassword(Request r) {
        State.User user = r.user();
        String code = r.need("code", "请先获取验证码");
        String pass = r.need("pass", "新密码不能为空");
        String again = r.need("passw", "请再次输入新密码");
        if (!r.state.codeMatches(user.phone, LoginEndpoints.CODE_SECURITY, code)) {
            throw Json.fail(Json.ERROR, "验证码错误或已过期");
        }
        if (!pass.equals(again)) {
            throw Json.fail(Json.ERROR, "两次输入的密码不符");
        }
        if (!pass.matches("\\d{6}")) {
            throw Json.fail(Json.ERROR, "支付密码由6位数字组成");
        }
        user.pay_password = pass;
        r.state.useCode(user.phone, LoginEndpoints.CODE_SECURITY);
        return Json.ok("支付密码设置成功", null);
    }
}
