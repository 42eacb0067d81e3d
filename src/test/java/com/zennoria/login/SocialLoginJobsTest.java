/*
 * Robolectric tests of QQ and WeChat sign-in, both of which end on the QqWechatRegisterActivity
 * bind screen when the social account has no phone bound. That screen gets the account as openid,
 * nickname and type extras, where type "2" is QQ and "1" is WeChat. bindNewPhone then binds a
 * fresh phone with its SMS code, and the app goes home with the session stored through
 * PreferenceUtils. For WeChat the test plays the WeChat app itself: it sends a SendAuth response
 * to the app's WXEntryActivity. It then reads the account the server made for that code from
 * target/server.log and compares it with the extras and stored values.
 */
package com.zennoria.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static shoptest.Jobs.click;
import static shoptest.Jobs.follow;
import static shoptest.Jobs.smsCode;
import static shoptest.Jobs.wrongSmsCode;
import static shoptest.Jobs.type;
import static shoptest.Jobs.root;
import static shoptest.Jobs.waitFor;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jalvaria.eb.com.wxapi.WXEntryActivity;
import shoptest.Jobs;
import ui.zennoria.com.Config;
import ui.zennoria.com.base.bus.RxBus;
import ui.zennoria.com.util.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginJobsTest {
    private static final String HOME = "jalvaria.eb.com.controler.home.HomeActivity";

    /** Opens the login screen with a QQ account that nobody has bound yet, and signs in with QQ. */
    private static QqWechatRegisterActivity qqSignInOfANewAccount(Tencent qq) {
        // Clears any QQ session left by an earlier sign-in before the login screen is opened.
        qq.logout(RuntimeEnvironment.getApplication());
        LoginAndRegisterActivity login = Robolectric.setupActivity(LoginAndRegisterActivity.class);
        click(root(login), R.id.text_qq);
        return follow(QqWechatRegisterActivity.class.getName());
    }

    /** On the bind screen: a new phone, the SMS code the server sent it, next; returns the phone. */
    private static String bindNewPhone(QqWechatRegisterActivity bind) throws Exception {
        View screen = root(bind);
        String phone = Jobs.newPhone();
        type(screen, R.id.edit_account, phone);
        click(screen, R.id.text_code);
        TextView getCode = screen.findViewById(R.id.text_code);
        // The code is read only after the label shows the get-code request was made.
        waitFor(() -> getCode.getText().toString().startsWith("重新获取"));
        type(screen, R.id.edit_code, smsCode(phone));
        // Returns without waiting; the caller waits for HOME.
        click(screen, R.id.btn_next);
        return phone;
    }

    @Test
    public void qqSignInOfANewAccountBindsAPhoneThenSignsStraightIn() throws Exception {
        Tencent qq = Tencent.createInstance(Config.QQ_APP_ID, RuntimeEnvironment.getApplication());
        QqWechatRegisterActivity bind = qqSignInOfANewAccount(qq);
        Bundle extras = bind.getIntent().getExtras();
        // The openid passed to the bind screen must be the one held by the Tencent instance
        // created in this test.
        assertEquals(qq.getOpenId(), extras.getString("openid"));
        assertEquals("2", extras.getString("type"));

        String phone = bindNewPhone(bind);
        Jobs.waitForStarted(HOME);
        assertEquals(phone, PreferenceUtils.getValue("username", ""));
        assertEquals(extras.getString("nickname"), PreferenceUtils.getValue("nickname", ""));
        assertFalse(PreferenceUtils.getValue("token", "").isEmpty());

        // The same QQ account again: the bind check knows its openid and logs it straight in.
        LoginAndRegisterActivity again = Robolectric.setupActivity(LoginAndRegisterActivity.class);
        // Setting up the login screen left the token empty, so a non-empty token below can only
        // come from this second QQ sign-in.
        assertEquals("", PreferenceUtils.getValue("token", ""));
        click(root(again), R.id.text_qq);
        Jobs.waitForStarted(HOME);
        assertEquals(phone, PreferenceUtils.getValue("username", ""));
        assertFalse(PreferenceUtils.getValue("token", "").isEmpty());
    }

    @Test
    public void bindScreenRefusesABadPhoneNoCodeAndAWrongCode() throws Exception {
        QqWechatRegisterActivity bind = qqSignInOfANewAccount(
                Tencent.createInstance(Config.QQ_APP_ID, RuntimeEnvironment.getApplication()));
        View screen = root(bind);
        type(screen, R.id.edit_account, "12345");
        click(screen, R.id.text_code);
        // The phone format is checked before any code request, so the toast is asserted without
        // waiting.
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

        String phone = Jobs.newPhone();
        type(screen, R.id.edit_account, phone);
        click(screen, R.id.text_code);
        TextView getCode = screen.findViewById(R.id.text_code);
        waitFor(() -> getCode.getText().toString().startsWith("重新获取"));
        click(screen, R.id.btn_next);
        // Next with an empty code field is refused on the screen itself.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.edit_code, wrongSmsCode(phone));
        // Cleared so the wait below sees only the server's answer to the wrong code.
        ShadowToast.reset();
        click(screen, R.id.btn_next);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        // After the refusal the bind screen stays open and no session is stored.
        assertFalse(bind.isFinishing());
        assertEquals("", PreferenceUtils.getValue("token", ""));
    }

    @Test
    public void weChatSignInFetchesTokenAndProfileThenBindsAPhone() throws Exception {
        // Robolectric keeps the app's statics from test to test: a fresh bus, so that only this
        // test's login screen hears WeChat's answer.
        Field bus = RxBus.class.getDeclaredField("instance");
        bus.setAccessible(true);
        bus.set(null, null);

        LoginAndRegisterActivity login = Robolectric.setupActivity(LoginAndRegisterActivity.class);
        click(root(login), R.id.text_wechat);

        // WeChat's part: it answers with the auth code through the app's WXEntryActivity. The
        // stand-in makes one account per code (used once a run); this code's account is male (sex 1).
        String code = "071WeChatAuthCodeForSocialLogin2";
        // Must run after the text_wechat click, because the login screen set up here is the one
        // that has to receive WeChat's answer on the bus.
        answerAsWeChat(code);
        WXEntryActivity entry = follow(WXEntryActivity.class.getName());
        assertEquals("微信登录成功", ShadowToast.getTextOfLatestToast());
        // WXEntryActivity toasts success and finishes at once; the rest of the flow belongs to the
        // login screen.
        assertTrue(entry.isFinishing());

        // The app exchanged the code for a token and read the profile; that account is not bound.
        QqWechatRegisterActivity bind = follow(QqWechatRegisterActivity.class.getName());
        Bundle extras = bind.getIntent().getExtras();
        // Read after the bind screen opened, so the server has already handled the code and
        // written its log line.
        String[] account = weChatAccount(code);
        assertEquals("1", extras.getString("type"));
        assertEquals(account[0], extras.getString("openid"));
        assertEquals(account[1], extras.getString("nickname"));

        String phone = bindNewPhone(bind);
        Jobs.waitForStarted(HOME);
        assertEquals(phone, PreferenceUtils.getValue("username", ""));
        assertEquals(account[1], PreferenceUtils.getValue("nickname", ""));
        assertEquals(account[2], PreferenceUtils.getValue("sex", ""));
        assertFalse(PreferenceUtils.getValue("token", "").isEmpty());
    }

    /** Starts the app's WXEntryActivity with a SendAuth.Resp carrying the code, as the WeChat app does. */
    private static void answerAsWeChat(String code) {
        // The response carries ERR_OK and the code, serialized into the bundle the way the WeChat
        // SDK expects it.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "app_wechat_xlnz";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // This token entry marks the bundle as a WeChat message for the SDK on the receiving side.
        extras.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);

        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The content names the app's WeChat app id in a sendresp URI.
        args.content = "weixin://sendresp?appid=" + Config.WECHAR_APP_ID;
        args.bundle = extras;
        args.launchMode = 0;
        // The wrapper reports WeChat's own package name, so the message appears to come from the
        // WeChat app.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return MMessageActV2.MM_ENTRY_PACKAGE_NAME;
            }
        };
        // send must report success, or no WXEntryActivity would start for follow() to find.
        assertTrue(MMessageActV2.send(weChat, args));
    }

    /** openid, nickname and sex of the WeChat account the code signed in, from the stand-in's log. */
    private static String[] weChatAccount(String code) throws Exception {
        // Groups are openid, nickname and a single-digit sex; the nickname uses .+ so it may
        // contain spaces. For a line such as "[WeChat] code C -> openid o9 (nickname a b, sex 1)",
        // the groups are o9, "a b" and 1.
        Pattern line = Pattern.compile("\\[WeChat\\] code " + Pattern.quote(code)
                + " -> openid (\\S+) \\(nickname (.+), sex (\\d)\\)");
        // Scans the whole log on each call and returns the first line that matches this code.
        for (String text : Files.readAllLines(Paths.get("target/server.log"), StandardCharsets.UTF_8)) {
            Matcher m = line.matcher(text);
            if (m.find()) {
                return new String[]{m.group(1), m.group(2), m.group(3)};
            }
        }
        // No matching line means the server never exchanged this code.
        throw new AssertionError("the WeChat stand-in exchanged no code " + code);
    }
}
