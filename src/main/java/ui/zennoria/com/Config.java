package ui.zennoria.com;

/**
 * App-wide settings. The third-party ids are placeholders to be replaced by the real ones
 * registered with QQ and WeChat.
 */
public class Config {

    /**
     * The installed version as a plain integer. It is compared with the id of the newest version
     * the server reports, so it must stay parseable by Integer.valueOf.
     */
    public static final String APP_VERSION = "45";

    /**
     * The full version label sent with a login (app_login_version).
     */
    public static final String APP_ONLINE = "1.7.9.45";

    /**
     * QQ connect app id.
     */
    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

    /**
     * WeChat open platform app id and secret.
     */
    public static String WECHAR_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAR_APP_SECRET = "YOUR_WECHAT_APP_SECRET";
}
