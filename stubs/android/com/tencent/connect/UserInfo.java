// Stand-in for the QQ open SDK (com.tencent.connect, not served by any registry): the signed-in
// user's QQ profile. There is no QQ service here: the profile belongs to the account that the
// Tencent stand-in signs in, and is made from its openid (nickname "QQ用户" and the openid's first
// six characters, gender 男 or 女 by the openid's last hex digit, avatar URLs naming app id and
// openid). It answers onComplete with QQ's get_user_info JSON {ret:0, nickname, gender,
// figureurl...}, or onError when the token holds no signed-in session; posted on the main thread.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    /**
     * The error code this stand-in reports when no account is signed in (an invalid token).
     */
    private static final int ERROR_NOT_SIGNED_IN = 100030;

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final String openId = token.getOpenId();
        final boolean signedIn = token.isSessionValid();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!signedIn) {
                    listener.onError(new UiError(ERROR_NOT_SIGNED_IN, "未登录", "no QQ account is signed in"));
                    return;
                }
                listener.onComplete(profile(openId));
            }
        });
    }

    private JSONObject profile(String openId) {
        String avatar = "http://qzapp.qlogo.cn/qzapp/" + token.getAppId() + "/" + openId + "/";
        String qqAvatar = "http://q.qlogo.cn/qqapp/" + token.getAppId() + "/" + openId + "/";
        boolean male = Character.digit(openId.charAt(openId.length() - 1), 16) % 2 == 0;
        JSONObject jo = new JSONObject();
        try {
            jo.put("ret", 0);
            jo.put("msg", "");
            jo.put("nickname", "QQ用户" + openId.substring(0, Math.min(6, openId.length())));
            jo.put("gender", male ? "男" : "女");
            jo.put("figureurl", avatar + "30");
            jo.put("figureurl_1", avatar + "50");
            jo.put("figureurl_2", avatar + "100");
            jo.put("figureurl_qq_1", qqAvatar + "40");
            jo.put("figureurl_qq_2", qqAvatar + "100");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return jo;
    }
}
