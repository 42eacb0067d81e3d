package jalvaria.eb.com.wxapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import ui.zennoria.com.Config;
import ui.zennoria.com.util.ToastUtils;

/**
 * Shares a web page to WeChat through the WeChat OpenSDK: to a chat (type 0) or to Moments
 * (type 1). WeChat answers in WXEntryActivity.
 */
public class WechatShareManager {

    /**
     * shareByWebchat's type for a chat with a friend.
     */
    public static final int WEIXIN_SHARE_TYPE_TALK = 0;
    /**
     * shareByWebchat's type for Moments.
     */
    public static final int WEIXIN_SHARE_TYPE_FRIENDS = 1;

    /**
     * WeChat takes a thumbnail of at most 32 KB; it is made at most this many pixels a side.
     */
    private static final int THUMB_SIZE = 150;
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    private static WechatShareManager instance;

    private final Context context;
    private final IWXAPI wxApi;

    private WechatShareManager(Context context) {
        this.context = context.getApplicationContext();
        wxApi = WXAPIFactory.createWXAPI(this.context, Config.WECHAR_APP_ID, true);
        wxApi.registerApp(Config.WECHAR_APP_ID);
    }

    public static synchronized WechatShareManager getInstance(Context context) {
        if (instance == null) {
            instance = new WechatShareManager(context);
        }
        return instance;
    }

    /**
     * A web page to share: its title, the text under it, its address, and its picture (bitmap,
     * or when that is null the drawable pictureResource).
     */
    public ShareContent getShareContentWebpag(String title, String content, String url, int pictureResource, Bitmap bitmap) {
        return new ShareContent(title, content, url, pictureResource, bitmap);
    }

    /**
     * Sends the page to WeChat; shareType is WEIXIN_SHARE_TYPE_TALK or WEIXIN_SHARE_TYPE_FRIENDS.
     * Without WeChat on the device the user is told so and nothing is sent.
     */
    public void shareByWebchat(ShareContent shareContent, int shareType) {
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.show("您还未安装微信客户端");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareContent.url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareContent.title;
        msg.description = shareContent.content;
        Bitmap picture = shareContent.bitmap != null ? shareContent.bitmap : drawableToBitmap(shareContent.pictureResource);
        if (picture != null) {
            msg.thumbData = thumbData(picture);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = shareType == WEIXIN_SHARE_TYPE_FRIENDS
                ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
    }

    /**
     * The drawable as a THUMB_SIZE square picture, or null when there is none.
     */
    private Bitmap drawableToBitmap(int resId) {
        Drawable drawable = resId == 0 ? null : ContextCompat.getDrawable(context, resId);
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(THUMB_SIZE, THUMB_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, THUMB_SIZE, THUMB_SIZE);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The picture scaled to fit THUMB_SIZE and compressed as JPEG until it is under WeChat's limit.
     */
    private static byte[] thumbData(Bitmap picture) {
        float scale = Math.min(1f, THUMB_SIZE / (float) Math.max(picture.getWidth(), picture.getHeight()));
        Bitmap thumb = Bitmap.createScaledBitmap(picture, Math.max(1, Math.round(picture.getWidth() * scale)),
                Math.max(1, Math.round(picture.getHeight() * scale)), true);
        byte[] data;
        int quality = 90;
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.JPEG, quality, out);
            data = out.toByteArray();
            quality -= 10;
        } while (data.length > THUMB_MAX_BYTES && quality > 0);
        return data;
    }

    /**
     * One web page to share, as getShareContentWebpag makes it.
     */
    public static class ShareContent {
        private final String title;
        private final String content;
        private final String url;
        private final int pictureResource;
        private final Bitmap bitmap;

        ShareContent(String title, String content, String url, int pictureResource, Bitmap bitmap) {
            this.title = title;
            this.content = content;
            this.url = url;
            this.pictureResource = pictureResource;
            this.bitmap = bitmap;
        }
    }
}
