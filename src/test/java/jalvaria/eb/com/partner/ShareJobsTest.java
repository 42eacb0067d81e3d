/*
 * Tests that the app's share entry points build the expected WeChat or QQ share and react to the
 * reply. Each test installs a package for the target app, signs up a fresh user, opens a share
 * screen and taps a way in the share dialog. Helpers then take the launched intent from the
 * application (WeChat) or the home activity (QQ), rebuild the request and assert on its fields. A
 * reply is fed back: WeChat's through MMessageActV2 into WXEntryActivity, which the test follows
 * to check the toast and that it finishes, and QQ's as an activity result.
 */
package jalvaria.eb.com.partner;

import static jalvaria.eb.com.partner.PartnerScreens.mine;
import static shoptest.Jobs.root;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shoptest.Jobs.click;
import static shoptest.Jobs.follow;
import static shoptest.Jobs.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.connect.share.QQShare;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.commodity.CommodityDetailsActivity;
import jalvaria.eb.com.controler.personal.partner.MyEarningActivity;
import jalvaria.eb.com.wxapi.WXEntryActivity;
import shoptest.Jobs;
import ui.zennoria.com.Config;

/**
 * Sharing the app: the 我的 tab's 分享 and the goods page's share button ask the server for the
 * share, then hand it to WeChat (friend or moments, through the served WeChat SDK) or QQ. Neither
 * app is here: the test plays their part, and their answer reaches WXEntryActivity or the QQ
 * listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
    /**
     * Used both to install WeChat and to pick WeChat's launch out of the started activities.
     */
    private static final String WECHAT = "com.tencent.mm";

    /** WeChat is on the device: its package, signed with the certificate the WeChat SDK checks for. */
    static void installWeChat() throws Exception {
        // The certificate is read from the SDK's own private static field, so setAccessible is
        // needed and get(null) works because the field is static.
        Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = WECHAT;
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = WECHAT;
        // A one-element signature array built from the field's String form.
        weChat.signatures = new Signature[]{new Signature((String) certificate.get(null))};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /**
     * What the app handed to WeChat: the request WeChat's entry screen was started with. The
     * clock moves on meanwhile (Picasso delivers a loaded picture in batches, 200 ms apart).
     */
    static SendMessageToWX.Req sentToWeChat() {
        // A one-element array lets the lambda pass the match out, since a lambda may only capture
        // effectively final locals.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll moves the main looper clock 100 ms, so a task posted 200 ms ahead runs
            // after two polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next;
            // Drains every start queued so far; starts outside WeChat's package are consumed and
            // dropped, and returning false makes waitFor poll again.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && WECHAT.equals(next.getComponent().getPackageName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        // The request is rebuilt from the intent's extras, so the asserts check exactly what the
        // SDK put into the launch.
        return new SendMessageToWX.Req(found[0].getExtras());
    }

    /** WeChat's answer to the request, delivered to the app's WXEntryActivity as WeChat does. */
    static WXEntryActivity answerAsWeChat(SendMessageToWX.Req req, int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        // The reply carries the request's transaction so it pairs with that request.
        resp.transaction = req.transaction;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // Adds the SDK's message token next to the serialized response fields.
        extras.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // A sendresp URI carrying the app's configured WeChat app id.
        args.content = "weixin://sendresp?appid=" + Config.WECHAR_APP_ID;
        args.bundle = extras;
        // The wrapper reports the SDK's entry package name, so the message is sent as if from
        // WeChat; every other call goes to the application.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return MMessageActV2.MM_ENTRY_PACKAGE_NAME;
            }
        };
        // send returns false when it cannot deliver, failing the test; follow then opens the
        // started WXEntryActivity and returns it.
        assertTrue(MMessageActV2.send(weChat, args));
        return follow(WXEntryActivity.class.getName());
    }

    /** The thumbnail is the share picture the page loaded from the shop's web host, at the 96 pixels it asked for. */
    static void thumbnailIsTheLoadedPicture(SendMessageToWX.Req req) {
        // thumbData is decoded back to a Bitmap; only its width is checked.
        Bitmap thumbnail = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
        assertEquals(96, thumbnail.getWidth());
    }

    /** Taps a way to share in the share dialog that is showing. */
    static void shareTo(int way) {
        // The dialog is found by its 微信好友 text, then the view with the given id inside it is
        // clicked; idle runs the main-looper work the click queues.
        PartnerScreens.shownDialogWith("微信好友").findViewById(way).performClick();
        Jobs.idle();
    }

    /**
     * An OK reply must show 微信分享成功 and finish the entry screen.
     */
    @Test
    public void mineSharesTheAppToAWeChatFriendWithTheUsersPhone() throws Exception {
        installWeChat();
        String phone = Jobs.signUp();
        click(mine(phone), R.id.layout_share);
        shareTo(R.id.tv_watch_friend);

        SendMessageToWX.Req req = sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("鲜果铺", req.message.title);
        assertEquals("我发现一个不错的APP,下载后免费注册,记得填写推荐人手机号码:" + phone, req.message.description);
        assertEquals("http://www.shop.example/Index/", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertTrue(req.message.thumbData.length > 0);

        WXEntryActivity entry = answerAsWeChat(req, BaseResp.ErrCode.ERR_OK);
        assertEquals("微信分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    /**
     * The share button is clicked again for each way; the friend way expects the session scene and
     * the moments way the timeline scene, and both links end with tel= and the user's phone.
     */
    @Test
    public void theEarningsPageSharesTheInviteLinkToWeChatFriendsAndMomentsWithItsPicture() throws Exception {
        installWeChat();
        String phone = Jobs.signUp();
        click(mine(phone), R.id.ll_mine_profit);
        MyEarningActivity earning = follow(MyEarningActivity.class.getName());
        for (int way : new int[]{R.id.tv_watch_friend, R.id.tv_watch_friend_circle}) {
            click(root(earning), R.id.btn_earning_share);
            shareTo(way);
            SendMessageToWX.Req req = sentToWeChat();
            assertEquals(way == R.id.tv_watch_friend ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline, req.scene);
            assertEquals("买菜呗", req.message.title);
            assertEquals("http://www.app.example/Index/index.html?tel=" + phone,
                    ((WXWebpageObject) req.message.mediaObject).webpageUrl);
            thumbnailIsTheLoadedPicture(req);
        }
    }

    /**
     * A RESULT_OK reply whose key_response is {"ret":0} must show 分享成功.
     */
    @Test
    public void mineSharesTheAppToAQQFriendAndQQsAnswerIsShown() throws Exception {
        PartnerScreens.installQQ();
        String phone = Jobs.signUp();
        View mine = mine(phone);
        click(mine, R.id.layout_share);
        shareTo(R.id.tv_qq_friend);

        // The QQ share is started for a result from the activity hosting the 我的 fragment, so it is
        // looked up there rather than on the application.
        Activity home = PartnerScreens.activityOf(mine);
        ShadowActivity.IntentForResult share = PartnerScreens.sentToQQ(home);
        Bundle sent = share.intent.getExtras();
        assertEquals("鲜果铺", sent.getString(QQShare.SHARE_TO_QQ_TITLE));
        assertEquals("我发现一个不错的APP,下载后免费注册,记得填写推荐人手机号码:" + phone, sent.getString(QQShare.SHARE_TO_QQ_SUMMARY));
        assertEquals("http://www.shop.example/Index/", sent.getString(QQShare.SHARE_TO_QQ_TARGET_URL));

        PartnerScreens.answerAsQQ(home, share);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens goods 10 and waits for its name to show before tapping the more button.
     */
    @Test
    public void theGoodsPageSharesTheGoodsToWeChatMomentsWithItsPicture() throws Exception {
        installWeChat();
        Jobs.signUp();
        Bundle bundle = new Bundle();
        bundle.putString("gid", "10");
        CommodityDetailsActivity page = Robolectric.buildActivity(CommodityDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommodityDetailsActivity.class).putExtras(bundle)).setup().get();
        View screen = root(page);
        waitFor(() -> "谷饲牛腱子".equals(Jobs.text(screen, R.id.text_name)));
        click(screen, R.id.image_more);
        shareTo(R.id.tv_watch_friend_circle);

        SendMessageToWX.Req req = sentToWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("仅售59.00元-谷饲牛腱子", req.message.title);
        assertEquals("我在买菜呗发现一个不错的商品,快来看看吧！", req.message.description);
        assertTrue(req.message.thumbData.length > 0);

        // The user leaves WeChat without sharing: the entry screen closes without a word.
        ShadowToast.reset();
        WXEntryActivity entry = answerAsWeChat(req, BaseResp.ErrCode.ERR_USER_CANCEL);
        assertTrue(entry.isFinishing());
        // The count covers only toasts since the reset above, so the cancel reply must show none.
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
