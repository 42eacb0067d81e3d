// Stand-in for the QQ open SDK (com.tencent.tauth, not served by any registry): QQ sign-in and share.
// There is no QQ app or QQ service here, so this stand-in plays the QQ account that signs in: the
// first login of an app id (or the first after logout) makes up an account for it, a random openid
// (QQ gives each app its own openid for a user) with a fresh random access token; later logins
// sign that same account in again, with a new access token, until logout forgets it. The answer
// comes to the listener's onComplete as QQ's sign-in JSON {ret:0, openid, access_token, expires_in},
// posted on the main thread. createInstance keeps one instance per app id, so every screen sees the
// same session (getOpenId() names the account signed in). Sharing needs the QQ app itself, which
// is not installed: shareToQQ/shareToQzone answer the listener's onError ("QQ not installed").
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Tencent {

    /**
     * The error code this stand-in reports for "QQ is not installed".
     */
    private static final int ERROR_QQ_NOT_INSTALLED = -6;
    /**
     * Lifetime of an access token, in seconds (90 days).
     */
    private static final long EXPIRES_IN = 90L * 24 * 60 * 60;

    private static final Map<String, Tencent> INSTANCES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final QQToken token;
    /**
     * The openid of the QQ account this app's sign-in plays, once made up; null after logout.
     */
    private String accountOpenId;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent = INSTANCES.get(appId);
        if (tencent == null) {
            tencent = new Tencent(appId);
            INSTANCES.put(appId, tencent);
        }
        return tencent;
    }

    /**
     * Signs the account in (making one up when there is none) and answers onComplete with its
     * openid and a new access token. Returns 0, as for a started sign-in.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        if (accountOpenId == null) {
            accountOpenId = randomHex(16);
        }
        String accessToken = randomHex(16);
        token.setOpenId(accountOpenId);
        token.setAccessToken(accessToken, String.valueOf(EXPIRES_IN));
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", accountOpenId);
            answer.put("access_token", accessToken);
            answer.put("expires_in", EXPIRES_IN);
            answer.put("msg", "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(answer);
                }
            });
        }
        return 0;
    }

    /**
     * Forgets the signed-in user; the next login signs in a new account.
     */
    public void logout(Context context) {
        accountOpenId = null;
        token.setOpenId(null);
        token.setAccessToken(null, null);
    }

    public String getOpenId() {
        return token.getOpenId();
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(listener);
    }

    /**
     * Hands a result of the QQ app to the listener. The QQ app never runs here (login answers the
     * listener itself), so there is no result of it to hand on: false.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /**
     * Hands the QQ app's answer in data to the listener; no answer of it ever arrives here, so
     * nothing is handed on.
     */
    public static void handleResultData(Intent data, IUiListener listener) {
    }

    /**
     * Upper-case hex of the given number of random bytes (QQ's openids and tokens look alike).
     */
    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format(Locale.ROOT, "%02X", x));
        }
        return sb.toString();
    }

    private static void notInstalled(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "没有安装手机QQ", "QQ is not installed on this device"));
            }
        });
    }
}
