/*
 * Runs screens that are started directly, with the extras they read, and checks their titles,
 * toasts, clipboard, started intents and whether they finish. The helpers read a TextView's text,
 * search the view tree for shown text, fill in and press the old login form, drain started intents
 * for a phone call, and push a message into a page through the bridge's JavaScript interface. Most
 * tests click through root(...) and read the latest toast, so each check must follow the click
 * that raised it. The customer service and pay password tests depend on server data: the home
 * page's stored service phone and an account made by Jobs.signUp.
 */
package jalvaria.eb.com.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shoptest.Jobs.click;
import static shoptest.Jobs.follow;
import static shoptest.Jobs.idle;
import static shoptest.Jobs.type;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.root;
import static shoptest.Jobs.waitForStarted;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.zennoria.login.LoginActivity;
import com.zennoria.setting.ModificationPayPasswordActivity;
import com.zennoria.setting.SecurityAccountActivity;
import com.zennoria.setting.SettingSecurityCheckActivity;
import com.zennoria.setting.UpdatePasswordActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.other.AboutMeActivity;
import jalvaria.eb.com.controler.other.CustomerServiceActivity;
import jalvaria.eb.com.controler.web.WebViewActivity;
import shoptest.Jobs;
import ui.zennoria.com.util.PreferenceUtils;

/**
 * The screens no other screen opens, each started with the extras it reads: what they show and
 * what their buttons do.
 */
@RunWith(RobolectricTestRunner.class)
public class OrphanScreensJobsTest {
    /**
     * Goes in as the "url" extra and is passed back to onPageFinished, so the loaded URL and the
     * finished URL match.
     */
    private static final String PAGE_URL = "http://www.app.example/APP-H5/activity/";

    /**
     * Casts the found view, so an id that is missing or is not a TextView throws instead of
     * failing an assertion.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether some shown text view of the screen reads exactly this. */
    private static boolean shows(View view, String words) {
        // The match is exact, not a substring, and isShown also requires every ancestor to be
        // visible, so text inside a hidden parent does not count.
        if (view instanceof TextView && view.isShown() && words.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Depth-first over the children, stopping at the first hit; a leaf that is neither a
        // matching TextView nor a group gives false.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), words)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Both fields are typed again on each call, so the previous step's values never carry over;
     * the toast is the latest one, so a click that shows nothing would be checked against an older
     * toast.
     */
    private static void pressLogin(Activity login, String phone, String password, String toast) {
        type(root(login), R.id.edit_phone, phone);
        type(root(login), R.id.edit_password, password);
        click(root(login), R.id.btn_login);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** The phone call the screen asked the system to place, or null (other started screens are dropped). */
    private static Intent placedCall(Activity screen) {
        // Every intent that is not a call is taken off the queue and lost, so later reads of
        // started screens will not see it.
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null) {
            if (Intent.ACTION_CALL.equals(next.getAction())) {
                return next;
            }
        }
        // Reached when the queue empties without a call, which is what the refusal test expects.
        return null;
    }

    /** The page's script sends a message to the app through the bridge's JavaScript interface. */
    private static void pageSends(BridgeWebView web, JSONObject message) throws Exception {
        // getDeclaredMethod finds only methods declared on the bridge's own class; setAccessible
        // allows the call even if that class or its method is not public.
        Object bridge = shadowOf(web).getJavascriptInterface("AndroidJsBridge");
        Method send = bridge.getClass().getDeclaredMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, message.toString());
        // The bridge's handling may be posted to the main thread, so the caller idles before it
        // asserts on toasts or started screens.
        idle();
    }

    @Test
    public void webViewLoadsItsUrlAndItsPageOpensTheGoods() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", PAGE_URL);
        // setup() runs create, start and resume, so the URL is loaded before the first assertion.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("活动页面", text(page, R.id.text_title));
        BridgeWebView web = page.findViewById(R.id.bridgeWebView);
        assertEquals(PAGE_URL, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.isShown());

        // The page finishes loading (as the engine reports it), gets the app's "showTest" call and answers it.
        shadowOf(web).getWebViewClient().onPageFinished(web, PAGE_URL);
        idle();
        // The app's message is embedded in the script as an escaped JSON string, so its quotes
        // appear as \" in the script text, which is what the triple-escaped literal matches.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("\\\"handlerName\\\":\\\"showTest\\\""));
        // responseId "java_cb_1" ties this reply to the app's showTest call; the app's callback
        // puts the responseData "ok" into the toast.
        pageSends(web, new JSONObject().put("responseId", "java_cb_1").put("responseData", "ok"));
        assertEquals("buttonjs--->，ok", ShadowToast.getTextOfLatestToast());

        // A getShopId message with data "12" starts the goods screen with "12" as its gid extra.
        pageSends(web, new JSONObject().put("handlerName", "getShopId").put("data", "12"));
        assertEquals("12", waitForStarted("jalvaria.eb.com.controler.commodity.CommodityDetailsActivity")
                .getStringExtra("gid"));

        click(root(page), R.id.text_return);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aboutShowsTheAppAndCloses() {
        AboutMeActivity about = Robolectric.setupActivity(AboutMeActivity.class);
        assertEquals("关于我们", text(about, R.id.text_title));
        // The about screen shows the app's name from resources and a fixed slogan, both found
        // anywhere in its shown view tree.
        assertTrue(shows(root(about), about.getString(R.string.app_name)));
        assertTrue(shows(root(about), "新鲜蔬菜水果，送货上门"));
        click(root(about), R.id.text_return);
        assertTrue(about.isFinishing());
    }

    @Test
    public void customerServiceShowsTheHomePagesPhoneCallsItAndCopiesTheWechatId() {
        // The home page stores the service phone from the server's home data.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Polls until the home page's answer from the server has stored kefu_tel; the empty
        // default keeps the check false until then.
        waitFor(() -> "400-880-1234".equals(PreferenceUtils.getValue("kefu_tel", "")));
        home.pause().stop().destroy();

        CustomerServiceActivity service = Robolectric.setupActivity(CustomerServiceActivity.class);
        assertEquals("客服中心", text(service, R.id.text_title));
        // The service screen shows the number that the home page stored.
        assertEquals("400-880-1234", text(service, R.id.tv_tel));

        click(root(service), R.id.btn_copy);
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the shown WeChat id text on the clipboard.
        assertEquals(text(service, R.id.tv_wechat), clipboard.getText().toString());
        assertEquals("复制成功,请前往微信添加", ShadowToast.getTextOfLatestToast());

        click(root(service), R.id.btn_tel);
        // The call button asks for CALL_PHONE first; its request code is reused below so the
        // screen's handler recognises the result.
        ShadowActivity.PermissionsRequest ask = shadowOf(service).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, ask.requestedPermissions[0]);
        // The grant is also set on the app, so a permission check the screen makes while placing
        // the call finds it granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        service.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The call's data is "tel:" followed by the stored number.
        assertEquals("tel:400-880-1234", placedCall(service).getDataString());
    }

    @Test
    public void customerServiceRefusedTheCallPermissionSaysSoAndDoesNotCall() {
        CustomerServiceActivity service = Robolectric.setupActivity(CustomerServiceActivity.class);
        click(root(service), R.id.btn_tel);
        ShadowActivity.PermissionsRequest ask = shadowOf(service).getLastRequestedPermission();
        // A denied result shows a toast and places no call, so placedCall drains the queue and
        // returns null.
        service.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("调用失败，请同意拨打电话权限！", ShadowToast.getTextOfLatestToast());
        assertNull(placedCall(service));
    }

    @Test
    public void oldLoginScreenChecksItsFieldsAndForgetPasswordGoesHome() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        assertEquals("登录", text(login, R.id.text_title));
        // Each press stops at the first failing rule, in this order: empty phone, a phone of the
        // wrong form (seven digits here), empty password, and a password that is too short or not
        // digits and letters.
        pressLogin(login, "", "", "手机号码不能为空");
        pressLogin(login, "1380013", "", "手机号码格式不正确");
        pressLogin(login, "13800138000", "", "密码不能为空");
        pressLogin(login, "13800138000", "abc", "密码格式必须6-16位数字和字母组合");

        // The forget password link starts the home page rather than a reset form.
        click(root(login), R.id.text_forget_password);
        waitForStarted(HomeActivity.class.getName());
        click(root(login), R.id.text_return);
        assertTrue(login.isFinishing());
    }

    @Test
    public void securityAccountsPayPasswordRowOpensThePayPasswordFormThroughTheCheck() throws Exception {
        SecurityAccountActivity security = Robolectric.setupActivity(SecurityAccountActivity.class);
        assertEquals("账户安全", text(security, R.id.text_title));

        // The pay password row goes through the security check (its code sent to the saved phone).
        String phone = Jobs.signUp();
        // The check screen sends its code to the phone saved under "phone", so the new account's
        // phone is stored before the row is clicked.
        PreferenceUtils.commit("phone", phone);
        click(root(security), R.id.layout_modification_pay_password);
        SettingSecurityCheckActivity check = follow(SettingSecurityCheckActivity.class.getName());
        assertEquals("安全检测", text(check, R.id.text_title));
        TextView getCode = check.findViewById(R.id.text_get_code);
        // The get-code button's text starts with 重新获取 only after a send, so the code is asked for
        // only then.
        waitFor(() -> getCode.getText().toString().startsWith("重新获取"));
        type(root(check), R.id.edit_code, Jobs.smsCode(phone));
        click(root(check), R.id.btn_next);
        ModificationPayPasswordActivity form = follow(ModificationPayPasswordActivity.class.getName());
        assertEquals("修改支付密码", text(form, R.id.text_title));

        // The account screen is still open beneath the check and the form, and its own return
        // finishes it.
        click(root(security), R.id.text_return);
        assertTrue(security.isFinishing());
    }

    @Test
    public void updatePasswordFromSecurityAccountChecksItsFields() {
        SecurityAccountActivity security = Robolectric.setupActivity(SecurityAccountActivity.class);
        click(root(security), R.id.layout_modification_login_password);
        UpdatePasswordActivity update = follow(UpdatePasswordActivity.class.getName());
        assertEquals("修改登录密码", text(update, R.id.text_title));

        // Each confirm press reports the first empty field: old password, then new password, then
        // its repeat.
        click(root(update), R.id.btn_confirm);
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        type(root(update), R.id.edit_oldpasswordname, "abc12345");
        click(root(update), R.id.btn_confirm);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(root(update), R.id.edit_newpassword, "new12345");
        click(root(update), R.id.btn_confirm);
        assertEquals("请再次输入新密码", ShadowToast.getTextOfLatestToast());
        // The repeat differs from the new password (new12345 against new54321), which gives the
        // mismatch toast.
        type(root(update), R.id.edit_new_password_verify, "new54321");
        click(root(update), R.id.btn_confirm);
        assertEquals("两次输入的密码的不符", ShadowToast.getTextOfLatestToast());

        click(root(update), R.id.text_return);
        assertTrue(update.isFinishing());
    }
}
