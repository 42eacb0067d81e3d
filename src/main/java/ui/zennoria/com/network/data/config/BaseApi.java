package ui.zennoria.com.network.data.config;

/**
 * Server addresses. Each module's Api class extends this and appends its paths to
 * BASE_HTTP_HEAD. Both heads come from the "shop.server" setting (a system property ending in
 * "/"), so they are read at class load and are not compile-time constants; images are served
 * from the same root.
 */
public class BaseApi {

    public static final String BASE_HTTP_HEAD = System.getProperty("shop.server", "http://localhost:8686/");

    public static final String BASE_IMG_HTTP_HEAD = BASE_HTTP_HEAD;
}
