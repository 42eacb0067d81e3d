// Stand-in for the shop's back end: maps a path to its handler, serves placeholder files, logs each call.
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Paths are matched without the leading "/" and without case (so "api/User/getregions" and
 * "api/user/getRegions" are one route). GET and POST reach the same handler. Requests are handled
 * one at a time on the shared state. A GET for a path no handler owns is answered from
 * {@link Files} (placeholder images, the APK files of the versions, the catalogue's pages). A few
 * endpoints answer bare text instead of the JSON envelope ({@link #addText}).
 */
final class Router implements HttpHandler {

    interface Handler {
        Map<String, Object> handle(Request request);
    }

    /** An endpoint whose answer is bare text rather than the JSON envelope. */
    interface TextHandler {
        String handle(Request request);
    }

    /** Parameters whose values are not written to the log. */
    private static final Set<String> SECRET = Set.of("pwd", "password", "passwords", "password_confirm", "pass", "passw");

    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, TextHandler> textRoutes = new HashMap<>();
    private final State state;
    private final Files files;

    Router(State state) {
        this.state = state;
        this.files = new Files(state);
    }

    void add(String path, Handler handler) {
        routes.put(key(path), handler);
    }

    void addText(String path, TextHandler handler) {
        textRoutes.put(key(path), handler);
    }

    int size() {
        return routes.size() + textRoutes.size();
    }

    private static String key(String path) {
        return path.replaceFirst("^/+", "").toLowerCase();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            Handler handler = routes.get(key(path));
            TextHandler textHandler = textRoutes.get(key(path));
            if (textHandler != null) {
                Request request = new Request(method, path, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"), body, state);
                String text;
                synchronized (state) {
                    text = textHandler.handle(request);
                }
                Log.line(method + " /" + path + " " + shown(request.params) + " -> " + text);
                send(ex, 200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (handler == null) {
                Files.Found found = "GET".equals(method) || "HEAD".equals(method) ? files.find(path) : null;
                if (found != null) {
                    Log.line(method + " /" + path + " -> " + found.type + " (" + found.bytes.length + " bytes)");
                    send(ex, 200, found.type, "HEAD".equals(method) ? null : found.bytes);
                } else {
                    Log.line(method + " /" + path + " -> 404");
                    sendJson(ex, 404, Json.answer(404, "接口不存在: /" + path, null));
                }
                return;
            }
            Request request = new Request(method, path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders().getFirst("Content-Type"), body, state);
            request.host = ex.getRequestHeaders().getFirst("Host");
            Map<String, Object> answer;
            synchronized (state) {
                try {
                    answer = handler.handle(request);
                } catch (Json.Fail fail) {
                    answer = Json.answer(fail.code, fail.getMessage(), null);
                } catch (RuntimeException e) {
                    e.printStackTrace(System.out);
                    answer = Json.answer(500, "服务器错误: " + e, null);
                }
            }
            Log.line(method + " /" + path + " " + shown(request.params) + " -> " + answer.get("code") + " " + answer.get("message"));
            sendJson(ex, 200, answer);
        } finally {
            ex.close();
        }
    }

    private static String shown(Map<String, String> params) {
        Map<String, String> copy = new java.util.TreeMap<>(params);
        copy.replaceAll((k, v) -> SECRET.contains(k) && !v.isEmpty() ? "***" : v);
        return copy.toString();
    }

    private static void sendJson(HttpExchange ex, int status, Map<String, Object> answer) throws IOException {
        send(ex, status, "application/json; charset=utf-8", Json.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes == null ? -1 : bytes.length);
        if (bytes != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }
}
