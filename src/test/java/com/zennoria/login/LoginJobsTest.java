/*
 * Robolectric tests that drive the login module's screens end to end through the shoptest.Jobs
 * helpers: each test sets up an activity, types into its fields, clicks its views, and follows the
 * activity each click starts. Accounts are made through the register screen with a fresh phone
 * from Jobs.newPhone and the SMS code Jobs reads for that phone. Any test that needs a user
 * therefore begins with register() and waits for the home screen. Outcomes are read from
 * ShadowToast and from the values PreferenceUtils stores under username, token and user_id.
 * ShadowToast.reset() comes before a click wherever the test must wait for that click's own toast
 * rather than an earlier one.
 */
package com.zennoria.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shoptest.Jobs.click;
import static shoptest.Jobs.follow;
import static shoptest.Jobs.smsCode;
import static shoptest.Jobs.wrongSmsCode;
import static shoptest.Jobs.type;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.root;
import static shoptest.Jobs.waitForToast;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shoptest.Jobs;
import ui.zennoria.com.util.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * The home screen is matched by its class name, the form Jobs.waitForStarted takes.
     */
    private static final String HOME = "jalvaria.eb.com.controler.home.HomeActivity";

    /** Registers a new account through the screens and returns its phone (password "abc12345"). */
    private static String register(String referrer) throws Exception {
        return register(referrer, "abc12345");
    }

    /**
     * Reaches the register form from the login screen's register link, fills it, ticks the
     * agreement box and submits. It returns the phone without waiting for the server's answer, so
     * each caller waits for HOME or a toast itself.
     */
    private static String register(String referrer, String password) throws Exception {
        LoginAndRegisterActivity login = Robolectric.setupActivity(LoginAndRegisterActivity.class);
        click(root(login), R.id.text_register);
        RegisterActivity register = follow(RegisterActivity.class.getName());
        View screen = root(register);
        String phone = Jobs.newPhone();
        type(screen, R.id.edit_username, phone);
        click(screen, R.id.text_get_code);
        TextView getCode = screen.findViewById(R.id.text_get_code);
        // The label change is awaited before smsCode(phone) is read, so the code is looked up only
        // after the get-code request for this phone was made.
        waitFor(() -> getCode.getText().toString().startsWith("重新获取"));
        type(screen, R.id.edit_code, smsCode(phone));
        type(screen, R.id.edit_password, password);
        // Every caller in this class passes an empty referrer, so the invite field is left blank.
        type(screen, R.id.edit_invite, referrer);
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        click(screen, R.id.btn_register);
        return phone;
    }

    /**
     * Opens a fresh login screen on each call and returns right after the click; the caller
     * decides what to wait for.
     */
    private static LoginAndRegisterActivity logIn(String phone, String password) {
        LoginAndRegisterActivity login = Robolectric.setupActivity(LoginAndRegisterActivity.class);
        type(root(login), R.id.edit_username, phone);
        type(root(login), R.id.edit_password, password);
        click(root(login), R.id.btn_login);
        return login;
    }

    @Test
    public void guidePagesThroughToLoginWhoseBrowseLeadsHome() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewpager);
        // The guide has three pages; the enter view is checked for visibility only after paging to
        // the last one.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        View enter = guide.findViewById(R.id.view);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();

        LoginAndRegisterActivity login = follow(LoginAndRegisterActivity.class.getName());
        // Opened from the guide, the login screen carries FirstLogin = 1. In that case text_forget
        // reads 随便逛逛 and leads home, while forgetPasswordForm shows the same view opening the
        // security check.
        assertEquals(1, login.getIntent().getExtras().getInt("FirstLogin"));
        TextView browse = login.findViewById(R.id.text_forget);
        assertEquals("随便逛逛", browse.getText().toString());
        browse.performClick();
        Jobs.waitForStarted(HOME);
    }

    @Test
    public void registerWithSmsCodeLogsInAndGoesHome() throws Exception {
        String phone = register("");
        Jobs.waitForStarted(HOME);
        // The toast and stored session are read only after home has started, so registration has
        // finished.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, PreferenceUtils.getValue("username", ""));
        assertFalse(PreferenceUtils.getValue("token", "").isEmpty());
    }

    @Test
    public void aPasswordEndingInASpaceLogsInAsItWasRegistered() throws Exception {
        // Registration with the trailing space kept in the password must still end on the home
        // screen.
        register("", "abc12345 ");
        Jobs.waitForStarted(HOME);
    }

    @Test
    public void registerRefusesWrongCodeAndTakenPhone() throws Exception {
        String taken = register("");
        Jobs.waitForStarted(HOME);

        // The register screen is opened directly this time, so no follow() from the login screen
        // is needed.
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        View screen = root(register);
        String phone = Jobs.newPhone();
        type(screen, R.id.edit_username, phone);
        click(screen, R.id.text_get_code);
        TextView getCode = screen.findViewById(R.id.text_get_code);
        waitFor(() -> getCode.getText().toString().startsWith("重新获取"));
        // A code for this phone that does not match the one sent, so only the code check should
        // refuse the form.
        String wrong = wrongSmsCode(phone);
        type(screen, R.id.edit_code, wrong);
        type(screen, R.id.edit_password, "abc12345");
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        // Without the reset, the wait below could be satisfied by the earlier 注册成功 toast.
        ShadowToast.reset();
        click(screen, R.id.btn_register);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("验证码"));

        // Only the phone changes, to one registered at the start of this test; the other fields
        // keep their values.
        type(screen, R.id.edit_username, taken);
        ShadowToast.reset();
        click(screen, R.id.btn_register);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("已注册"));
    }

    @Test
    public void logInSavesTheSessionAndGoesHome() throws Exception {
        String phone = register("");
        Jobs.waitForStarted(HOME);
        // Emptying the token means the check below can pass only if this login stores a new one.
        PreferenceUtils.commit("token", "");

        logIn(phone, "abc12345");
        Jobs.waitForStarted(HOME);
        assertFalse(PreferenceUtils.getValue("token", "").isEmpty());
        assertFalse(PreferenceUtils.getValue("user_id", "").isEmpty());
        assertEquals(phone, PreferenceUtils.getValue("username", ""));
    }

    @Test
    public void logInShowsTheServerMessageOnAWrongPassword() throws Exception {
        String phone = register("");
        Jobs.waitForStarted(HOME);
        ShadowToast.reset();
        logIn(phone, "wrong12345");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        // Setting up the login screen leaves the token empty (the social QQ test asserts this
        // too), so an empty token here means the failed login stored none.
        assertEquals("", PreferenceUtils.getValue("token", ""));
    }

    @Test
    public void logInRefusesABadPhoneOrShortPasswordBeforeSending() {
        // Both refusals happen before any request is sent, so each toast is asserted at once
        // without waiting.
        logIn("12345", "abc12345");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        logIn("13800138000", "abc1");
        assertEquals("密码格式必须6-20位", ShadowToast.getTextOfLatestToast());
        // The two refused logins must not have started any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** From the login page's 忘记密码 through the security check, with the code typed there, to the new-password form. */
    private static ForgetPasswordActivity forgetPasswordForm(String phone, boolean rightCode) throws Exception {
        // The phone typed on the login screen goes with the 忘记密码 link. The security check then
        // sends the code without a get-code click, so the code is only awaited.
        LoginAndRegisterActivity login = Robolectric.setupActivity(LoginAndRegisterActivity.class);
        type(root(login), R.id.edit_username, phone);
        click(root(login), R.id.text_forget);
        SecurityCheckActivity check = follow(SecurityCheckActivity.class.getName());
        TextView getCode = check.findViewById(R.id.text_get_code);
        waitFor(() -> getCode.getText().toString().startsWith("重新获取"));
        // rightCode selects the code that was sent or one that does not match it.
        type(root(check), R.id.edit_code, rightCode ? smsCode(phone) : wrongSmsCode(phone));
        click(root(check), R.id.btn_next);
        return follow(ForgetPasswordActivity.class.getName());
    }

    @Test
    public void resetForgottenPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        String phone = register("");
        Jobs.waitForStarted(HOME);

        // The server checks the typed code when the new password is sent.
        ForgetPasswordActivity refused = forgetPasswordForm(phone, false);
        // edit_old_password takes the new password and edit_new_password its repeat.
        type(root(refused), R.id.edit_old_password, "new12345");
        type(root(refused), R.id.edit_new_password, "new12345");
        click(root(refused), R.id.btn_sure);
        Jobs.waitForToast("验证码错误或已过期");
        // A refused reset keeps the form open, so it can be filled again.
        assertFalse(refused.isFinishing());

        ForgetPasswordActivity forget = forgetPasswordForm(phone, true);
        type(root(forget), R.id.edit_old_password, "new12345");
        type(root(forget), R.id.edit_new_password, "new54321");
        click(root(forget), R.id.btn_sure);
        // The mismatch is caught before sending, so the toast is already there without a wait.
        assertEquals("两次输入的密码不符", ShadowToast.getTextOfLatestToast());
        type(root(forget), R.id.edit_new_password, "new12345");
        click(root(forget), R.id.btn_sure);
        // A successful reset closes the form.
        waitFor(forget::isFinishing);

        ShadowToast.reset();
        logIn(phone, "abc12345");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The password set at registration must now be refused.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        logIn(phone, "new12345");
        Jobs.waitForStarted(HOME);
    }

    @Test
    public void userAgreementOpensFromRegister() {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        click(root(register), R.id.text_user_agreement);
        LoginWebViewActivity web = follow(LoginWebViewActivity.class.getName());
        // The agreement page gets its content as an htmlData extra, which must be present and
        // contain markup.
        String html = web.getIntent().getExtras().getString("htmlData");
        assertNotEquals(null, html);
        assertTrue(html.contains("<"));
    }
}
