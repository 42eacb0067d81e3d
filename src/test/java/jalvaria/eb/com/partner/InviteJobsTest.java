/*
 * Tests the invite campaign screen under Robolectric, which openCampaign reaches by tapping the 我的
 * banner. It returns only once both the second activity's text and the first gift are shown. Some
 * tests sign up a fresh user and register a friend with that user's phone through
 * PartnerScreens.signUpReferredBy. Others log in the seeded PARTNER, whose friends already
 * ordered. Each checks the texts, the invited-friends list, the coupons and the rr_record counts
 * that api/Recommended/index returns. The sharing test installs QQ and WeChat first, so the share
 * dialog's choices end in SDK requests the test can read back.
 */
package jalvaria.eb.com.partner;

import static jalvaria.eb.com.partner.PartnerScreens.PARTNER;
import static jalvaria.eb.com.partner.PartnerScreens.logIn;
import static jalvaria.eb.com.partner.PartnerScreens.masked;
import static jalvaria.eb.com.partner.PartnerScreens.mine;
import static shoptest.Jobs.root;
import static shoptest.Jobs.rowText;
import static jalvaria.eb.com.partner.PartnerScreens.server;
import static shoptest.Jobs.text;
import static jalvaria.eb.com.partner.PartnerScreens.waitForRows;
import static org.junit.Assert.assertEquals;
import static shoptest.Jobs.click;
import static shoptest.Jobs.follow;
import static shoptest.Jobs.waitFor;
import static shoptest.Jobs.waitForToast;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import jalvaria.eb.com.R;
import jalvaria.eb.com.controler.other.share.ShareEventActivity;
import shoptest.Jobs;

/**
 * The invite campaign (ShareEventActivity, from the banner of the 我的 tab with a session): its
 * advert, gifts, the user's counts and invited friends, and claiming a gift.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteJobsTest {

    /** 我的 → the banner: the campaign, once the gifts and the user's counts are shown. */
    static ShareEventActivity openCampaign(String phone) {
        // mine(phone) gives the 我的 screen for this phone, and its banner starts
        // ShareEventActivity.
        click(mine(phone), R.id.iv_mine_banner);
        ShareEventActivity event = follow(ShareEventActivity.class.getName());
        // Both texts are awaited: one comes from the user's counts and the other from the gift
        // list, so either alone could pass before the other has loaded.
        waitFor(() -> text(root(event), R.id.tv_share_activity_2).startsWith("活动二")
                && "5元无门槛券".equals(text(root(event), R.id.tv_share_gift_1)));
        return event;
    }

    private static JsonObject counts() throws Exception {
        // rr_record under data holds one claimed count per gift, in gift order.
        return server("api/Recommended/index", "").getAsJsonObject("data");
    }

    @Test
    public void theCampaignShowsItsGiftsTheUsersCountsAndTheFriendsItInvited() throws Exception {
        String phone = Jobs.signUp();
        String friend = PartnerScreens.signUpReferredBy(phone);
        // Logging in after the friend's sign-up makes the inviter the session user the campaign is
        // opened for.
        logIn(phone);
        View screen = root(openCampaign(phone));

        // The three steps are the friend counts needed for the three gifts: 1, 3 and 5.
        assertEquals("1位", text(screen, R.id.tv_share_step_1));
        assertEquals("3位", text(screen, R.id.tv_share_step_2));
        assertEquals("5位", text(screen, R.id.tv_share_step_3));
        assertEquals("满59减15券", text(screen, R.id.tv_share_gift_2));
        assertEquals("五常大米一袋", text(screen, R.id.tv_share_gift_3));
        // The friend registered but has not ordered yet.
        assertEquals("活动一：本次你邀请0人成功下单,还差1人即可解锁5元无门槛券", text(screen, R.id.tv_share_activity_1));
        assertEquals("活动二:你已累计成功邀请1人,你可以获得此1个好友的下单抽成，具体参见推广收益",
                text(screen, R.id.tv_share_activity_2));
        assertEquals("速速邀请", text(screen, R.id.tv_share_gift_hint_1));

        RecyclerView invited = screen.findViewById(R.id.recycle_view_1);
        // The invited list fills from its own request, so it is awaited before the header and rows
        // are read.
        waitForRows(invited, 1);
        assertEquals("已邀请好友1人", text(screen, R.id.iv_adapter_invitation));
        assertEquals(masked(friend), rowText(invited, 0, R.id.tv_adapter_share_tel));
        // 注册 marks a friend who registered but has not ordered.
        assertEquals("注册", rowText(invited, 0, R.id.tv_adapter_share_statue));
    }

    @Test
    public void aGiftTheOrderingFriendsReachIsClaimedAndItsCouponHandedOver() throws Exception {
        // The seeded partner's friends: two have paid orders, one has not.
        logIn(PARTNER);
        // The coupon count is taken before claiming, so the check at the end shows exactly one new
        // coupon.
        int coupons = server("api/User/UserInfo", "").getAsJsonObject("data").get("coupon").getAsInt();
        View screen = root(openCampaign(PARTNER));
        // Two ordering friends pass the first step (1), so that gift can be claimed, and the text
        // names the next gift, at 3, which is 1 friend away.
        assertEquals("活动一：本次你邀请2人成功下单,还差1人即可解锁满59减15券", text(screen, R.id.tv_share_activity_1));
        assertEquals("立即领取", text(screen, R.id.tv_share_gift_hint_1));
        RecyclerView invited = screen.findViewById(R.id.recycle_view_1);
        waitForRows(invited, 3);
        assertEquals("下单", rowText(invited, 1, R.id.tv_adapter_share_statue));

        // Tapping the first gift's row sends the claim; the dialog confirms it.
        click(screen, R.id.rl_share_1);
        PartnerScreens.shownDialogWith("尊敬的客户你好!奖励已领取成功");
        // Only the first gift's count goes from 0 to 1.
        assertEquals("[1,0,0]", counts().get("rr_record").toString());
        assertEquals(coupons + 1, server("api/User/UserInfo", "").getAsJsonObject("data").get("coupon").getAsInt());
    }

    @Test
    public void theInviteLinkWithTheUsersPhoneIsSharedToQzoneAndToAWeChatFriendWithItsPicture() throws Exception {
        // Without these installs the share dialog's QQ and WeChat choices would have no app to
        // send to.
        PartnerScreens.installQQ();
        ShareJobsTest.installWeChat();
        String phone = Jobs.signUp();
        ShareEventActivity event = openCampaign(phone);
        click(root(event), R.id.btn_share);
        PartnerScreens.shownDialogWith("QQ空间").findViewById(R.id.tv_qzone).performClick();
        Jobs.idle();

        // The Qzone share is an activity started for a result, whose extras carry what is shared.
        ShadowActivity.IntentForResult share = PartnerScreens.sentToQQ(event);
        Bundle sent = share.intent.getExtras();
        // The shared link carries the user's own phone as tel, which ties friends who open it to
        // this user.
        assertEquals("http://www.market.example/Index/index.html?tel=" + phone, sent.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        assertEquals(event.getString(R.string.share_copywriting_1), sent.getString(QQShare.SHARE_TO_QQ_SUMMARY));
        assertEquals(1, sent.getStringArrayList(QQShare.SHARE_TO_QQ_IMAGE_URL).size());

        // Sending QQ's result back to the campaign screen is what makes it show its success toast.
        PartnerScreens.answerAsQQ(event, share);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        click(root(event), R.id.btn_share);
        ShareJobsTest.shareTo(R.id.tv_watch_friend);
        SendMessageToWX.Req req = ShareJobsTest.sentToWeChat();
        // The WeChat friend choice sends to a chat session rather than to Moments.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("http://www.market.example/Index/index.html?tel=" + phone,
                ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        ShareJobsTest.thumbnailIsTheLoadedPicture(req);
    }

    @Test
    public void aGiftAboveTheCountIsRefused() throws Exception {
        // A fresh user has no ordering friends, so even the first gift is out of reach.
        String phone = Jobs.signUp();
        View screen = root(openCampaign(phone));
        click(screen, R.id.rl_share_1);
        waitForToast("还差1位好友下单才能领取5元无门槛券");
        // The refused claim leaves every gift's count at 0.
        assertEquals("[0,0,0]", counts().get("rr_record").toString());
    }
}
