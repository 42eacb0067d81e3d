// Stand-in for the shop's back end: one request's parameters (query, url-encoded or multipart form) and its session.
package shopserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Query and body parameters are merged (body wins; a repeated name keeps its last value, as OkGo
 * replaces it). Values are kept exactly as sent: passwords are stored and compared as the app
 * sends them.
 */
final class Request {
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern PART_NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"");

    final String method;
    final String path;
    final State state;
    final Map<String, String> params = new HashMap<>();
    /** Uploaded files of a multipart body, by field name (for later endpoints such as avatars). */
    final Map<String, byte[]> files = new HashMap<>();
    /** The Host header the client used to reach this server (null when it sent none). */
    String host;

    Request(String method, String path, String rawQuery, String contentType, byte[] body, State state) {
        this.method = method;
        this.path = path;
        this.state = state;
        if (rawQuery != null) {
            parseUrlEncoded(rawQuery);
        }
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(contentType, body);
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The value as sent, or "" when absent. */
    String str(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** The value as sent; a blank value fails with the message. */
    String need(String name, String message) {
        String value = str(name);
        if (value.trim().isEmpty()) {
            throw Json.fail(Json.ERROR, message);
        }
        return value;
    }

    int integer(String name, String message) {
        try {
            return Integer.parseInt(need(name, message).trim());
        } catch (NumberFormatException e) {
            throw Json.fail(Json.ERROR, message);
        }
    }

    double number(String name, String message) {
        try {
            return Double.parseDouble(need(name, message).trim());
        } catch (NumberFormatException e) {
            throw Json.fail(Json.ERROR, message);
        }
    }

    /** A mainland mobile number (11 digits starting with 1). */
    String mobile(String name, String emptyMessage) {
        String phone = need(name, emptyMessage).trim();
        if (!MOBILE.matcher(phone).matches()) {
            throw Json.fail(Json.ERROR, "手机号码格式不正确");
        }
        return phone;
    }

    /**
     * A link as the app should open it: a path starting with "/" is a page of this server and
     * becomes an absolute address on the host the client reached; anything else is kept.
     */
    String link(String link) {
        if (link != null && link.startsWith("/") && host != null && !host.isEmpty()) {
            return "http://" + host + link;
        }
        return link;
    }

    /** The user of a non-empty "token" parameter that is valid, else null (for pages open to guests). */
    State.User userOrNull() {
        return str("token").isEmpty() ? null : state.userByToken(str("token"));
    }

    /** The user of the "token" parameter; answers 40037 when it is missing, unknown or expired. */
    State.User user() {
        State.User user = state.userByToken(str("token"));
        if (user == null) {
            throw Json.fail(Json.TOKEN_INVALID, "登录已失效,请重新登录");
        }
        return user;
    }

    private void parseUrlEncoded(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq)).replaceFirst("^\\?+", "");
            if (!key.isEmpty()) {
                params.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private void parseMultipart(String contentType, byte[] body) {
        Matcher b = BOUNDARY.matcher(contentType);
        if (!b.find()) {
            return;
        }
        // ISO-8859-1 maps bytes one to one, so file bytes survive the split unchanged.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(b.group(1)))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = PART_NAME.matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (PART_FILE.matcher(headers).find()) {
                files.put(name.group(1), bytes);
            } else {
                params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
