/*
 * Drives the settings screen under Robolectric as a user would, tapping views by id and following
 * the screens each tap starts. Tests that need an account create one with Jobs.signUp first, then
 * check shown texts, toasts and the values kept in PreferenceUtils. The pay password path goes
 * through one helper that stores the phone, passes the code check and returns the password form.
 * The login password and mismatch tests reach the same form class straight from its settings row.
 */
package com.zennoria.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static shoptest.Jobs.click;
import static shoptest.Jobs.follow;
import static shoptest.Jobs.smsCode;
import static shoptest.Jobs.wrongSmsCode;
import static shoptest.Jobs.type;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.waitForToast;
import static shoptest.Jobs.root;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.zennoria.login.LoginAndRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import shoptest.Jobs;
import ui.zennoria.com.util.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {
    /**
     * Screens that a tap is expected to start are matched by class name, since waitForStarted
     * takes a name.
     */
    private static final String LOGIN = LoginAndRegisterActivity.class.getName();
    /**
     * Named only as a string: the test checks the intent started for it and its extras, and never
     * builds this screen.
     */
    private static final String VERSION_UPDATE = "jalvaria.eb.com.controler.other.version.VersionUpdateActivity";

    /**
     * Logs in through the login screen's own fields and button; callers then wait for a non-empty
     * token, since the server's answer comes later.
     */
    private static void logIn(String phone, String password) {
        LoginAndRegisterActivity login = Robolectric.setupActivity(LoginAndRegisterActivity.class);
        type(root(login), R.id.edit_username, phone);
        type(root(login), R.id.edit_password, password);
        click(root(login), R.id.btn_login);
    }

    /** From the settings page through the security check (code sent to the saved phone) to the pay password form. */
    private static ModificationPayPasswordActivity payPasswordForm(String phone) throws Exception {
        // The mine page saves the user's phone from the user info it loads.
        PreferenceUtils.commit("phone", phone);
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        click(root(setting), R.id.ll_modify_pay_password);
        // follow returns the screen that the tap just made started, so it is called right after
        // the click.
        SettingSecurityCheckActivity check = follow(SettingSecurityCheckActivity.class.getName());
        // The phone shows masked: with 12345678901 the first three digits and those from the
        // eighth on stay, giving 123****8901.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7),
                ((TextView) check.findViewById(R.id.text_phone)).getText().toString());
        TextView getCode = check.findViewById(R.id.text_get_code);
        // The get-code text starting with 重新获取 marks that a code has been sent; only then is there
        // a code to type.
        waitFor(() -> getCode.getText().toString().startsWith("重新获取"));
        // The right code for this phone; the wrong-code test uses wrongSmsCode at the same step.
        type(root(check), R.id.edit_code, smsCode(phone));
        click(root(check), R.id.btn_next);
        // The check screen closes once Next is tapped with a correct code typed.
        assertTrue(check.isFinishing());
        return follow(ModificationPayPasswordActivity.class.getName());
    }

    @Test
    public void settingsSendTheLoggedOutToLoginClearTheCacheAndLogOut() throws Exception {
        // No account yet: the logged-in rows and the log-out button stay hidden, and a row that
        // needs a user opens the login screen.
        SettingActivity loggedOut = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(View.GONE, loggedOut.findViewById(R.id.ll_no_login).getVisibility());
        assertEquals(View.GONE, loggedOut.findViewById(R.id.btn_log_out).getVisibility());
        click(root(loggedOut), R.id.layout_delivery_address);
        Jobs.waitForStarted(LOGIN);

        Jobs.signUp();
        // A 2048-byte file in the app's cache dir gives a known size: 2048 / 1024 = 2, shown as
        // 2.00KB.
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        Files.write(new File(cache, "page.cache").toPath(), new byte[2048]);
        // A fresh settings screen, built after sign-up and the file write, so it shows the
        // logged-in rows and counts the file.
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.ll_no_login).getVisibility());
        TextView size = setting.findViewById(R.id.text_clean_cache);
        assertEquals("2.00KB", size.getText().toString());

        click(root(setting), R.id.layout_clean_cache);
        // The confirmation is the latest dialog shown; its positive button starts the clearing.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否清除缓存?", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After Jobs.idle, the toast, the size text and the emptied cache dir are all checked.
        Jobs.idle();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0.0Byte", size.getText().toString());
        assertEquals(0, cache.list().length);

        // Logging out opens the login screen, closes settings and blanks both token and user_id.
        click(root(setting), R.id.btn_log_out);
        Jobs.waitForStarted(LOGIN);
        assertTrue(setting.isFinishing());
        assertEquals("", PreferenceUtils.getValue("token", ""));
        assertEquals("", PreferenceUtils.getValue("user_id", ""));
    }

    @Test
    public void checkForUpdateOpensTheNewerVersionAndMarksTheHint() {
        // A controller is kept so the same screen can be paused and resumed below.
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        assertEquals("v1.7.9.45", Jobs.text(root(controller.get()), R.id.text_check_up));
        click(root(controller.get()), R.id.layout_check_up);
        // isNeedUpdate becomes 1 when the server offers a newer version; the update screen is
        // looked for after that.
        waitFor(() -> "1".equals(PreferenceUtils.getValue("isNeedUpdate", "")));
        Intent update = Jobs.waitForStarted(VERSION_UPDATE);
        // Each field of the server's answer goes to the update screen as a string extra,
        // version_force included.
        assertEquals("1.8.0.46", update.getStringExtra("version_name"));
        assertEquals("uploads/apk/shop-1.8.0.46.apk", update.getStringExtra("version_url"));
        assertEquals("1.新增自提点选择\n2.优化收货地址管理\n3.修复已知问题", update.getStringExtra("version_describe"));
        assertEquals("0", update.getStringExtra("version_force"));
        // After a pause and resume, the saved hint shows as the update dot.
        controller.pause().resume();
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.iv_mine_update_dot).getVisibility());
    }

    @Test
    public void changeTheLoginPasswordThenLogInWithIt() throws Exception {
        // signUp returns the new account's phone, used below to log in again.
        String phone = Jobs.signUp();
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        click(root(setting), R.id.ll_modify_password);
        ModificationPayPasswordActivity form = follow(ModificationPayPasswordActivity.class.getName());
        // One form class serves both password kinds; its title tells which one opened it.
        assertEquals("修改登录密码", ((TextView) form.findViewById(R.id.text_title)).getText().toString());
        // Despite its id, edit_old_password takes the first entry of the new password: the screen
        // compares it with edit_new_password, as the mismatch test shows.
        type(root(form), R.id.edit_old_password, "new12345");
        type(root(form), R.id.edit_new_password, "new12345");
        click(root(form), R.id.btn_sure);
        waitForToast("登录密码修改成功");
        assertTrue(form.isFinishing());

        // Clearing the token makes the wait below prove that this login, with the new password,
        // set it again.
        PreferenceUtils.commit("token", "");
        logIn(phone, "new12345");
        waitFor(() -> !PreferenceUtils.getValue("token", "").isEmpty());
    }

    @Test
    public void setThePayPasswordWithTheCodeSentToTheSavedPhone() throws Exception {
        String phone = Jobs.signUp();
        // A new account starts with pay_password 0, none set.
        assertEquals("0", PreferenceUtils.getValue("pay_password", ""));
        ModificationPayPasswordActivity form = payPasswordForm(phone);
        assertEquals("修改支付密码", ((TextView) form.findViewById(R.id.text_title)).getText().toString());
        // Both fields take the same six digits: the first entry and its repeat.
        type(root(form), R.id.edit_old_password, "246810");
        type(root(form), R.id.edit_new_password, "246810");
        click(root(form), R.id.btn_sure);
        waitForToast("支付密码设置成功");
        assertTrue(form.isFinishing());

        // The server now holds a pay password for this account: a new login reports it.
        PreferenceUtils.commit("token", "");
        // The login password is left as signUp set it; only the pay password changed.
        logIn(phone, "abc12345");
        waitFor(() -> "1".equals(PreferenceUtils.getValue("pay_password", "")));
    }

    @Test
    public void passwordScreensRefuseMismatchedPasswordsAndAWrongCode() throws Exception {
        String phone = Jobs.signUp();
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        click(root(setting), R.id.ll_modify_password);
        ModificationPayPasswordActivity form = follow(ModificationPayPasswordActivity.class.getName());
        // Two different entries are refused by the screen itself: the toast is there at once and
        // the form stays open, with no wait.
        type(root(form), R.id.edit_old_password, "new12345");
        type(root(form), R.id.edit_new_password, "new54321");
        click(root(form), R.id.btn_sure);
        assertEquals("两次输入的密码不符", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // Stored by hand, as payPasswordForm does, since the check screen shows and sends to the
        // phone kept here.
        PreferenceUtils.commit("phone", phone);
        click(root(setting), R.id.ll_modify_pay_password);
        SettingSecurityCheckActivity check = follow(SettingSecurityCheckActivity.class.getName());
        TextView getCode = check.findViewById(R.id.text_get_code);
        waitFor(() -> getCode.getText().toString().startsWith("重新获取"));
        // A code that is not the one sent to this phone.
        type(root(check), R.id.edit_code, wrongSmsCode(phone));
        click(root(check), R.id.btn_next);
        // The server, not the screen, checks the code: the form opens and its answer refuses it.
        ModificationPayPasswordActivity payForm = follow(ModificationPayPasswordActivity.class.getName());
        type(root(payForm), R.id.edit_old_password, "246810");
        type(root(payForm), R.id.edit_new_password, "246810");
        click(root(payForm), R.id.btn_sure);
        waitForToast("验证码错误或已过期");
        // The form stays open after the server's refusal.
        assertFalse(payForm.isFinishing());
    }
}
