// Stand-in for the shop's back end: the answer envelope {"code":…,"message":…,"data":…} and small JSON helpers.
package shopserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every answer is an object with a bare numeric "code" (the app compares its JSON text with "200"),
 * a "message" the app may toast, and "data". A handler returns {@link #ok}; it stops early by
 * throwing {@link #fail}, which the router turns into the same envelope.
 */
final class Json {
    static final int OK = 200;
    /** Plain refusal: the app toasts the message. */
    static final int ERROR = 40000;
    /** Missing, unknown or expired token: the app sends the user to log in. */
    static final int TOKEN_INVALID = 40037;

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    static Map<String, Object> ok(String message, Object data) {
        return answer(OK, message, data);
    }

    static Map<String, Object> answer(int code, String message, Object data) {
        return obj("code", code, "message", message, "data", data);
    }

    static Fail fail(int code, String message) {
        return new Fail(code, message);
    }

    /** An ordered JSON object from key, value pairs. */
    static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Thrown by handlers to answer with a code other than 200. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }
}
