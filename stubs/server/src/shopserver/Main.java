// Stand-in for the shop's back end: starts the HTTP server on the loopback port and registers every endpoint.
package shopserver;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.util.concurrent.Executors;

/**
 * Usage: {@code java shopserver.Main [seed.json]}. The port comes from the environment variable
 * SHOP_PORT (default 8686); the server listens on loopback addresses only. State lives in memory and starts
 * from the seed file (and data/catalogue.json beside it) each run.
 */
public final class Main {

    public static void main(String[] args) throws Exception {
        Path seed = Path.of(args.length > 0 ? args[0] : "data/seed.json");
        String portEnv = System.getenv("SHOP_PORT");
        int port = portEnv == null || portEnv.isEmpty() ? 8686 : Integer.parseInt(portEnv.trim());

        State state = State.load(seed);
        Router router = new Router(state);
        LoginEndpoints.register(router);
        SettingEndpoints.register(router);
        AddressEndpoints.register(router);
        HomeEndpoints.register(router);
        GoodsEndpoints.register(router);
        CatalogueEndpoints.register(router);
        CartEndpoints.register(router);
        CartEditEndpoints.register(router);
        OrderEndpoints.register(router);
        MyOrderEndpoints.register(router);
        MineEndpoints.register(router);
        ProfileEndpoints.register(router);
        BalanceEndpoints.register(router);
        PartnerEndpoints.register(router);

        WechatOAuthEndpoints.start();
        // The shop's web hosts (app.example, market.example, shop.example), whose pictures the app
        // loads by URLs without a port: plain HTTP on port 80 of the loopback address WEB_HOST, to
        // which the test JVM's host-name file maps those names; not started without WEB_HOST.
        String webHost = System.getenv("WEB_HOST");
        if (webHost != null && !webHost.isEmpty()) {
            HttpServer web = HttpServer.create(new InetSocketAddress(InetAddress.getByName(webHost), 80), 0);
            web.createContext("/", router);
            web.setExecutor(Executors.newFixedThreadPool(2));
            web.start();
            Log.line("shop web hosts listening on http://" + webHost + ":80/");
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", router);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        Log.line("shop server listening on http://127.0.0.1:" + port + "/ (seed " + seed + ", "
                + router.size() + " endpoints)");
    }
}
