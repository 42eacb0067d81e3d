// Stand-in for the QQ open SDK (com.tencent.tauth, not served by any registry): QQ sign-in and share.
// There is no QQ app or QQ service here, so a sign-in or share never completes: each call answers
// the listener's onError ("QQ not installed"), posted on the main thread.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    /**
     * The error code this stand-in reports for "QQ is not installed".
     */
    private static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final QQToken token;

    private Tencent(String appId) {
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Starts QQ sign-in; here it reports onError. Returns 0, as for a started sign-in.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        notInstalled(listener);
        return 0;
    }

    /**
     * Forgets the signed-in user.
     */
    public void logout(Context context) {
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
     * Hands a result of the QQ app to the listener. The QQ app never runs here, so there is no
     * result of it to hand on: false.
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
