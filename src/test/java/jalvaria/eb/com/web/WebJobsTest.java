/*
 * Drives the WVJB-bridged web screens by playing the page's script. loaded runs the page load
 * callbacks and advances the main looper 500 ms so the delayed loadUrl and the bridge script go
 * in; pageCalls then builds a callHandler message and invokes each @JavascriptInterface method of
 * the "WVJBInterface" object with it. toPage parses only the script the app evaluated last, and
 * answer checks that its responseId is the call's callback id, so a call's answer must be read
 * before the next call replaces it. Login state comes from Jobs.signUp and the "token" preference;
 * tests that do not sign up run logged out.
 */
package jalvaria.eb.com.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shoptest.Jobs.click;
import static shoptest.Jobs.follow;
import static shoptest.Jobs.idle;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.waitForStarted;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.home.HomeActivity;
import jalvaria.eb.com.controler.web.CustomerServiceWebActivity;
import jalvaria.eb.com.controler.web.NewWebViewActivity;
import jalvaria.eb.com.widget.WVJBWebView;
import shoptest.Jobs;
import ui.zennoria.com.util.PreferenceUtils;

/**
 * The web pages with the JS bridge. Robolectric's WebView runs no script, so each test plays the
 * page's part: it calls the bridge's JavaScript interface with the message the page's
 * WebViewJavascriptBridge.callHandler sends, and reads the app's answer from the script the app
 * last evaluated in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {
    /**
     * Passed by signPage as the "url" extra and compared with the WebView's last loaded URL.
     */
    private static final String SIGN_URL = "http://www.app.example/APP-H5/qiandao/";
    /**
     * Screens outside this module are named by class name strings, the form waitForStarted takes.
     */
    private static final String LOGIN = "com.zennoria.login.LoginAndRegisterActivity";
    /**
     * Waited for first in the customer service test so that it is off the queue before the dial is
     * read.
     */
    private static final String VERSION_UPDATE = "jalvaria.eb.com.controler.other.version.VersionUpdateActivity";

    /** Lets the page load: the delayed loadUrl runs and the page finishes loading (the bridge goes in). */
    private static WVJBWebView loaded(Activity page) {
        WVJBWebView web = page.findViewById(R.id.webView);
        // Calls the WebViewClient's page-load callbacks as the engine would; the bridge script
        // goes in when the page finishes.
        shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        // Advances the main looper's clock by 500 ms, so a loadUrl posted with a delay up to that
        // runs; a longer delay would not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        idle();
        return web;
    }

    /** The sign-in page as the home page opens it (see homeSignIconOpensThePage...). */
    private static NewWebViewActivity signPage() {
        // The "name" extra becomes the screen's title, as the home page's sign icon test shows
        // with 签到有礼.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewWebViewActivity.class)
                .putExtra("url", SIGN_URL).putExtra("name", "签到有礼");
        return Robolectric.buildActivity(NewWebViewActivity.class, intent).setup().get();
    }

    /** The page's script calls WebViewJavascriptBridge.callHandler(name, data, callback). */
    private static void pageCalls(WVJBWebView web, String name, Object data, String callbackId) throws Exception {
        // Keys are added only when given: with null data the app sees no "data" key, which is how
        // getUserToken gets its "返回数据不能为空" answer, and with no callbackId the app owes no answer.
        JSONObject message = new JSONObject().put("handlerName", name);
        if (data != null) {
            message.put("data", data);
        }
        if (callbackId != null) {
            message.put("callbackId", callbackId);
        }
        Object bridge = shadowOf(web).getJavascriptInterface("WVJBInterface");
        // Only methods declared on the interface's own class are tried, and each annotated one
        // gets the same message, so the interface is expected to have one entry point.
        for (Method method : bridge.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                method.setAccessible(true);
                method.invoke(bridge, message.toString());
            }
        }
        idle();
    }

    /** The message the app last handed to the page's bridge. */
    private static JSONObject toPage(WVJBWebView web) throws Exception {
        // Only the latest evaluated script is kept, so if the app evaluates two scripts for one
        // call, the first is lost.
        String script = shadowOf(web).getLastEvaluatedJavascript();
        String head = "WebViewJavascriptBridge._handleMessageFromJava(";
        assertTrue(script, script.startsWith(head));
        // Drops the head and the last two characters: for Head({"responseId":"cb_1"}); the JSON
        // left is {"responseId":"cb_1"}.
        return new JSONObject(script.substring(head.length(), script.length() - 2));
    }

    /** What the app answered to the page's call with this callback id. */
    private static Object answer(WVJBWebView web, String callbackId) throws Exception {
        JSONObject message = toPage(web);
        // A different responseId means the last script answers some other call or is not an answer
        // at all.
        assertEquals(callbackId, message.getString("responseId"));
        // The data's type depends on the handler: an Integer for checkLogin and addShopCar, a JSON
        // string for getUserToken and sendTokenTimeout, which the tests parse again.
        return message.get("responseData");
    }

    @Test
    public void homeSignIconOpensThePageWhichLoadsItsUrlAndAnswersTheBridge() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.getWindow().getDecorView(), R.id.iv_home_sign);
        NewWebViewActivity page = follow(NewWebViewActivity.class.getName());
        assertEquals("签到有礼", ((TextView) page.findViewById(R.id.text_title)).getText().toString());

        WVJBWebView web = loaded(page);
        assertEquals(SIGN_URL, shadowOf(web).getLastLoadedUrl());
        // The bridge's own script was evaluated on page finish; only after that do page calls get
        // answers through _handleMessageFromJava.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("window.WebViewJavascriptBridge={"));
        pageCalls(web, "checkLogin", null, "cb_1");
        // No one is signed in here, and checkLogin answers 1; a signed-in user gets 0.
        assertEquals(1, answer(web, "cb_1"));
    }

    @Test
    public void aLoggedInUsersPageIsToldSoAndGetsTheToken() throws Exception {
        Jobs.signUp();
        // Read after signUp so the page's token answer can be compared with what the sign-up
        // stored.
        String token = PreferenceUtils.getValue("token", "");
        WVJBWebView web = loaded(signPage());

        pageCalls(web, "checkLogin", null, "cb_1");
        assertEquals(0, answer(web, "cb_1"));
        // addShopCar answers 0 when signed in and 1 when signed out.
        pageCalls(web, "addShopCar", "12", "cb_2");
        assertEquals(0, answer(web, "cb_2"));
        pageCalls(web, "getUserToken", new JSONObject().put("func", "getUserToken"), "cb_3");
        // The answer is JSON text with code 200 and the stored token under data.token.
        JSONObject tokenAnswer = new JSONObject((String) answer(web, "cb_3"));
        assertEquals(200, tokenAnswer.getInt("code"));
        assertEquals(token, tokenAnswer.getJSONObject("data").getString("token"));
    }

    @Test
    public void aLoggedOutPageIsToldSoAndGetsNoToken() throws Exception {
        WVJBWebView web = loaded(signPage());

        pageCalls(web, "addShopCar", "12", "cb_1");
        assertEquals(1, answer(web, "cb_1"));
        pageCalls(web, "getUserToken", new JSONObject().put("func", "getUserToken"), "cb_2");
        JSONObject noToken = new JSONObject((String) answer(web, "cb_2"));
        // Signed out, the token answer has code 400, a message and an empty token rather than no
        // data object.
        assertEquals(400, noToken.getInt("code"));
        assertEquals("获取token失败,请退出重试", noToken.getString("msg"));
        assertEquals("", noToken.getJSONObject("data").getString("token"));
        // With no data at all the answer carries a different message.
        pageCalls(web, "getUserToken", null, "cb_3");
        assertEquals("返回数据不能为空,请退出重试", new JSONObject((String) answer(web, "cb_3")).getString("msg"));
    }

    @Test
    public void thePageOpensTheGoodsAndTheCompletedOrder() throws Exception {
        WVJBWebView web = loaded(signPage());

        pageCalls(web, "getShopId", "12", "cb_1");
        assertEquals("12", waitForStarted("jalvaria.eb.com.controler.commodity.CommodityDetailsActivity")
                .getStringExtra("gid"));
        // orderId goes in as the number 7 and arrives as the string extra "7"; orderState is
        // always "10" from this call, and with no callback id there is no answer to read.
        pageCalls(web, "jumpToOrderDetailsPage", new JSONObject().put("func", "jumpToOrderDetailsPage")
                .put("params", new JSONObject().put("orderId", 7)), null);
        Intent order = waitForStarted("jalvaria.eb.com.controler.personal.OrderCompletedDetailsActivity");
        assertEquals("7", order.getStringExtra("id"));
        assertEquals("10", order.getStringExtra("orderState"));
    }

    @Test
    public void anExpiredTokenSendsToLoginAndAnErrorClosesThePage() throws Exception {
        NewWebViewActivity page = signPage();
        WVJBWebView web = loaded(page);
        // The app shows a toast, answers code 200, starts the login screen and finishes the page,
        // in that order of checks.
        pageCalls(web, "sendTokenTimeout", new JSONObject().put("func", "sendTokenTimeout"), "cb_1");
        assertEquals("登录信息已过期请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(200, new JSONObject((String) answer(web, "cb_1")).getInt("code"));
        waitForStarted(LOGIN);
        assertTrue(page.isFinishing());

        // A fresh page is needed because the first is finishing.
        NewWebViewActivity other = signPage();
        WVJBWebView otherWeb = loaded(other);
        pageCalls(otherWeb, "sendErrorResult", new JSONObject().put("func", "sendErrorResult"), null);
        assertTrue(other.isFinishing());
    }

    @Test
    public void thePagePicksAPhotoAndGetsItAsBase64() throws Exception {
        NewWebViewActivity page = signPage();
        WVJBWebView web = loaded(page);
        pageCalls(web, "getUploadImage", new JSONObject().put("func", "getUploadImage")
                .put("params", new JSONObject().put("num", 1)), null);
        // The photo pick goes out as ACTION_GET_CONTENT for a result, so it is read from the
        // for-result queue.
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

        File photo = new File(page.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 30 PNG, so the app has image data to read and encode.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the result to the page's onActivityResult as if the user picked this file's
        // URI.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        // The app answers by calling the page's getUploadImage handler, not by a responseId, so
        // toPage is read here instead of answer.
        JSONObject call = toPage(web);
        assertEquals("getUploadImage", call.getString("handlerName"));
        // The handler's data is JSON text with code 200 and an array holding one Base64 string per
        // photo; one was picked here.
        JSONObject photos = new JSONObject(call.getString("data"));
        assertEquals(200, photos.getInt("code"));
        JSONArray data = photos.getJSONArray("data");
        assertEquals(1, data.length());
        assertTrue(Base64.decode(data.getString(0), Base64.NO_WRAP).length > 0);
    }

    @Test
    public void thePageCallsTheShopCopiesItsWeChatIdAndOpensQq() throws Exception {
        NewWebViewActivity page = signPage();
        WVJBWebView web = loaded(page);
        pageCalls(web, "getServiceTelephone", "4001234567", "cb_1");
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Reports the grant with the request code the page uses for CALL_PHONE; the page then
        // starts ACTION_CALL.
        page.onRequestPermissionsResult(NewWebViewActivity.REQUEST_CODE_ASK_CALL_PHONE,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());

        pageCalls(web, "getWechatNum", "shop_wx", "cb_2");
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("shop_wx", clipboard.getText().toString());
        assertEquals("复制成功,请前往微信添加", ShadowToast.getTextOfLatestToast());

        // Before the package named in the code is installed, jumpToQQ only shows a toast; after
        // installing it the page starts a VIEW of an mqqwpa chat URI.
        pageCalls(web, "jumpToQQ", null, "cb_3");
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(page.getPackageManager()).installPackage(qq);
        pageCalls(web, "jumpToQQ", null, "cb_4");
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString().startsWith("mqqwpa://im/chat?chat_type=wpa&uin="));
    }

    @Test
    public void mineOpensCustomerServiceWhosePageDialsCopiesAndOpensQq() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The home page's version answer starts the update screen: started after the page's dial, it would be read as the dial.
        waitForStarted(VERSION_UPDATE);
        click(home.getWindow().getDecorView(), R.id.i_mine);
        click(home.getWindow().getDecorView(), R.id.ll_mine_service);
        CustomerServiceWebActivity service = follow(CustomerServiceWebActivity.class.getName());
        assertEquals("客服中心", ((TextView) service.findViewById(R.id.text_title)).getText().toString());
        WVJBWebView web = loaded(service);
        // The service page loads its own fixed address instead of one from an extra.
        assertEquals("http://shop.example/huodong/dist/#/other/service", shadowOf(web).getLastLoadedUrl());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Here the app answers the callback and starts ACTION_DIAL, which opens the dialer and
        // needs no permission request.
        pageCalls(web, "getServiceTelephone", "4001234567", "cb_1");
        assertNotNull(answer(web, "cb_1"));
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        pageCalls(web, "getWechatNum", "shop_wx", "cb_2");
        ClipboardManager clipboard = (ClipboardManager) service.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("shop_wx", clipboard.getText().toString());
        assertEquals("复制成功,请前往微信添加", ShadowToast.getTextOfLatestToast());

        // This test's app has no QQ package, so only the toast case is checked.
        pageCalls(web, "jumpToQQ", null, "cb_3");
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());
    }
}
