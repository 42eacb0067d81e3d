// Stand-in for WeChat's OAuth web API (https://api.weixin.qq.com, not reachable here): the two
// endpoints the app calls after a WeChat sign-in, /sns/oauth2/access_token and /sns/userinfo, on a
// TLS listener of this server.
//
// What it does, plainly: there is no WeChat here, so the auth code comes from whoever plays the
// WeChat app (a test starting WXEntryActivity with a SendAuth.Resp). ANY code of WeChat's shape
// (32 letters or digits; anything else answers errcode 40029 "invalid code") is accepted, ONCE (a
// second exchange answers errcode 40163 "code been used"), and stands for a WeChat account of its
// own: the openid is derived from the app id and the code (SHA-256, so the same code of the same
// app always names the same openid), and so is the made-up profile (nickname "微信用户" and the
// openid's last six characters, sex 1 or 2 by the openid's hash). Each exchange issues a new random
// access token (7200 s) for that openid; userinfo answers the profile for a live token and its
// openid. Every exchange is written to the log as "[WeChat] code <code> -> openid <openid>
// (nickname <nickname>, sex <sex>)", so a run can learn which account its code signed in. State is
// in memory, this class's own (WeChat's accounts are not the shop's).
//
// Reached through settings, not code: scripts/test.sh makes a certificate for api.weixin.qq.com
// (WX_TLS_KEYSTORE, password WX_TLS_PASSWORD) and picks the loopback address WX_TLS_HOST (default
// here 127.0.0.1); the test JVM's host-name file maps that name to it and its trust store holds the
// certificate. The app's URLs carry no port, so the listener must be on 443 (WX_TLS_PORT, default
// 443); when it cannot listen there the server stops with the reason. Without WX_TLS_KEYSTORE (the
// shop server started on its own) it is not started.
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class WechatOAuthEndpoints {
    /** Lifetime of an access token, in seconds, as WeChat gives it. */
    private static final int EXPIRES_IN = 7200;

    private static final SecureRandom RANDOM = new SecureRandom();
    /** The shape of WeChat's auth codes. */
    private static final Pattern CODE = Pattern.compile("[0-9A-Za-z]{32}");

    /** Codes already exchanged ("appid code"). */
    private static final Set<String> usedCodes = new HashSet<>();
    /** Live access tokens. */
    private static final Map<String, Token> tokens = new HashMap<>();

    private static final class Token {
        final String openid;
        final long expires;

        Token(String openid, long expires) {
            this.openid = openid;
            this.expires = expires;
        }
    }

    private WechatOAuthEndpoints() {
    }

    /** Starts the TLS listener named by the WX_TLS_* settings (see the top of this file). */
    static void start() throws Exception {
        String keystore = env("WX_TLS_KEYSTORE", "");
        if (keystore.isEmpty()) {
            Log.line("WeChat OAuth stand-in not started (WX_TLS_KEYSTORE is not set)");
            return;
        }
        char[] password = env("WX_TLS_PASSWORD", "").toCharArray();
        String host = env("WX_TLS_HOST", "127.0.0.1");
        int port = Integer.parseInt(env("WX_TLS_PORT", "443"));

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = java.nio.file.Files.newInputStream(Path.of(keystore))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server;
        try {
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("WeChat OAuth stand-in cannot listen on " + host + ":" + port
                    + " (" + e + "). The app calls https://api.weixin.qq.com/ without a port, so it must be"
                    + " port 443: run as root, and let no other process listen on " + host + ":443.", e);
        }
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", WechatOAuthEndpoints::handle);
        server.setExecutor(Executors.newFixedThreadPool(2));
        server.start();
        Log.line("WeChat OAuth stand-in listening on https://" + host + ":" + port + "/ (api.weixin.qq.com)");
    }

    private static String env(String name, String fallback) {
        String value = System.getenv(name);
        return value == null || value.trim().isEmpty() ? fallback : value.trim();
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Request r = new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes(), null);
            Map<String, Object> answer;
            synchronized (WechatOAuthEndpoints.class) {
                switch (path) {
                    case "/sns/oauth2/access_token":
                        answer = accessToken(r);
                        break;
                    case "/sns/userinfo":
                        answer = userInfo(r);
                        break;
                    default:
                        answer = error(404, "no such api: " + path);
                }
            }
            Log.line("[WeChat] " + ex.getRequestMethod() + " " + path + " -> "
                    + (answer.containsKey("errcode") ? answer.get("errcode") + " " + answer.get("errmsg") : "ok"));
            byte[] bytes = Json.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            ex.close();
        }
    }

    /** appid, secret, code, grant_type=authorization_code -> access_token, expires_in, refresh_token, openid, scope. */
    private static Map<String, Object> accessToken(Request r) {
        String appid = r.str("appid").trim();
        String code = r.str("code").trim();
        if (appid.isEmpty()) {
            return error(41002, "appid missing");
        }
        if (r.str("secret").trim().isEmpty()) {
            return error(41004, "appsecret missing");
        }
        if (code.isEmpty()) {
            return error(41008, "missing code");
        }
        if (!CODE.matcher(code).matches()) {
            return error(40029, "invalid code");
        }
        if (!"authorization_code".equals(r.str("grant_type"))) {
            return error(40002, "invalid grant_type");
        }
        if (!usedCodes.add(appid + " " + code)) {
            return error(40163, "code been used");
        }
        String openid = openid(appid, code);
        String accessToken = randomToken();
        tokens.put(accessToken, new Token(openid, System.currentTimeMillis() + EXPIRES_IN * 1000L));
        Log.line("[WeChat] code " + code + " -> openid " + openid + " (nickname " + nickname(openid)
                + ", sex " + sex(openid) + ")");
        return Json.obj(
                "access_token", accessToken,
                "expires_in", EXPIRES_IN,
                "refresh_token", randomToken(),
                "openid", openid,
                "scope", "snsapi_userinfo");
    }

    /** access_token, openid -> the account's profile. */
    private static Map<String, Object> userInfo(Request r) {
        Token token = tokens.get(r.str("access_token").trim());
        if (token == null || token.expires < System.currentTimeMillis()) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        String openid = r.str("openid").trim();
        if (!token.openid.equals(openid)) {
            return error(40003, "invalid openid");
        }
        return Json.obj(
                "openid", openid,
                "nickname", nickname(openid),
                "sex", sex(openid),
                "language", "zh_CN",
                "city", "",
                "province", "",
                "country", "CN",
                "headimgurl", "",
                "privilege", new ArrayList<String>());
    }

    private static Map<String, Object> error(int code, String message) {
        return Json.obj("errcode", code, "errmsg", message);
    }

    /** "o" and 27 URL-safe characters of SHA-256(appid, code): one openid per app and code. */
    private static String openid(String appid, String code) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest((appid + "\n" + code).getBytes(StandardCharsets.UTF_8));
            return "o" + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(hash).substring(0, 27);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nickname(String openid) {
        return "微信用户" + openid.substring(openid.length() - 6);
    }

    /** 1 male, 2 female, as WeChat numbers them. */
    private static int sex(String openid) {
        return (openid.hashCode() & 1) == 0 ? 1 : 2;
    }

    private static String randomToken() {
        byte[] bytes = new byte[48];
        RANDOM.nextBytes(bytes);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
