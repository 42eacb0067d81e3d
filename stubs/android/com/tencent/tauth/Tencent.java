// Stand-in for the QQ open SDK (com.tencent.tauth, not served by any registry): QQ sign-in and share.
// There is no QQ app or QQ service here, so this stand-in plays the QQ account that signs in: the
// first login of an app id (or the first after logout) makes up an account for it, a random openid
// (QQ gives each app its own openid for a user) with a fresh random access token; later logins
// sign that same account in again, with a new access token, until logout forgets it. The answer
// comes to the listener's onComplete as QQ's sign-in JSON {ret:0, openid, access_token, expires_in},
// posted on the main thread. createInstance keeps one instance per app id, so every screen sees the
// same session (getOpenId() names the account signed in). Sharing hands the share to the QQ app
// (package com.tencent.mobileqq): without it shareToQQ/shareToQzone answer the listener's onError
// ("QQ not installed"); with it QQ's share screen is started for a result with the share's bundle,
// and QQ's answer reaches the listener: RESULT_OK with the extra "key_response" {"ret":0} shared
// (onComplete), {"ret":<code>,"msg":...} failed (onError); RESULT_CANCELED cancelled (onCancel).
package com.tencent.tauth;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
     * The QQ app, and the request codes its share screens answer with (friend, Qzone).
     */
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int REQUEST_QQ_SHARE = 10103;
    private static final int REQUEST_QZONE_SHARE = 10104;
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
        share(activity, params, listener, "to_fri", REQUEST_QQ_SHARE);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, "to_qzone", REQUEST_QZONE_SHARE);
    }

    /**
     * Starts QQ's share screen with the share's bundle, from an invisible fragment of the activity
     * that hands QQ's answer to the listener; answers onError when QQ is not installed.
     */
    private static void share(Activity activity, Bundle params, IUiListener listener, String to, int requestCode) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            notInstalled(listener);
            return;
        }
        ShareResult result = new ShareResult();
        result.listener = listener;
        result.requestCode = requestCode;
        result.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqapi://share/" + to))
                .setPackage(QQ_PACKAGE).putExtras(params);
        activity.getFragmentManager().beginTransaction().add(result, "qq_share_" + requestCode).commitNow();
    }

    /**
     * Starts QQ's share screen for a result once added, hands QQ's answer to the listener and
     * removes itself.
     */
    public static class ShareResult extends Fragment {
        IUiListener listener;
        Intent intent;
        int requestCode;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent != null) {
                startActivityForResult(intent, requestCode);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode != this.requestCode || listener == null) {
                return;
            }
            IUiListener answer = listener;
            listener = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK) {
                answer.onCancel();
                return;
            }
            String text = data == null ? null : data.getStringExtra("key_response");
            JSONObject response;
            try {
                response = new JSONObject(text == null ? "" : text);
            } catch (JSONException e) {
                answer.onError(new UiError(-4, "QQ的回应无法解析", String.valueOf(text)));
                return;
            }
            int ret = response.optInt("ret", -1);
            if (ret == 0) {
                answer.onComplete(response);
            } else {
                answer.onError(new UiError(ret, response.optString("msg"), response.toString()));
            }
        }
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
