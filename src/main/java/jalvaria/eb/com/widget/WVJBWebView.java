package jalvaria.eb.com.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WebView with a two-way bridge between the page and the app.
 * <p>
 * The page calls the app with {@code WebViewJavascriptBridge.callHandler(name, data, callback)};
 * the message reaches the app as JSON {@code {handlerName, data, callbackId}} through the
 * {@code WVJBInterface} JavaScript interface, and the handler registered under that name runs on
 * the main thread with the data (a JSONObject, String, Number or Boolean as the page sent it, null
 * for none). What the handler hands to its callback goes back to the page's callback as
 * {@code {responseId, responseData}}. The app calls a handler the page registered with
 * {@code WebViewJavascriptBridge.registerHandler(name, fn)} through callHandler; messages sent
 * before the page has loaded wait until it has.
 * <p>
 * The bridge script is put into every page when it has finished loading; a WebViewClient set by
 * the caller still gets its calls (the bridge wraps it).
 */
public class WVJBWebView extends WebView {

    private static final String TAG = "WVJBWebView";
    private static final String INTERFACE_NAME = "WVJBInterface";

    /**
     * The page side of the bridge: WebViewJavascriptBridge with registerHandler, callHandler and
     * the entry the app sends its messages to. A page that has its own is left alone. Pages
     * learn that the bridge is there from the WebViewJavascriptBridgeReady event.
     */
    private static final String BRIDGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var handlers={},callbacks={},uid=0;"
            + "function send(m){window." + INTERFACE_NAME + ".notice(JSON.stringify(m));}"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,cb){"
            + "if(typeof data==='function'){cb=data;data=null;}"
            + "var m={handlerName:name,data:data};"
            + "if(cb){var id='js_cb_'+(++uid)+'_'+new Date().getTime();callbacks[id]=cb;m.callbackId=id;}"
            + "send(m);},"
            + "_handleMessageFromJava:function(m){"
            + "if(m.responseId){var c=callbacks[m.responseId];if(c){delete callbacks[m.responseId];c(m.responseData);}return;}"
            + "var h=handlers[m.handlerName];if(!h){return;}"
            + "h(m.data,function(d){if(m.callbackId){send({responseId:m.callbackId,responseData:d});}});}"
            + "};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);"
            + "})();";

    /**
     * A handler for one name the page may call.
     */
    public interface WVJBHandler {
        void handler(Object data, WVJBResponseCallback callback);
    }

    /**
     * The answer to one call; onResult may be called once, with a value JSON can hold (a String,
     * Number, Boolean, JSONObject/JSONArray, Map or Collection) or null.
     */
    public interface WVJBResponseCallback {
        void onResult(Object data);
    }

    private final Map<String, WVJBHandler> messageHandlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Messages to the page that wait for the bridge script; null once it is in the page.
     */
    private List<JSONObject> startupMessages = new ArrayList<>();
    private long uniqueId = 0;

    public WVJBWebView(Context context) {
        super(context);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WVJBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new BridgeInterface(), INTERFACE_NAME);
        super.setWebViewClient(new BridgeWebViewClient(null));
    }

    /**
     * Lets the page call name; a later handler for the same name replaces the earlier one.
     */
    public void registerHandler(String name, WVJBHandler handler) {
        if (name == null || handler == null) {
            return;
        }
        messageHandlers.put(name, handler);
    }

    /**
     * Calls the page's handler name with data; callback (may be null) gets the page's answer.
     */
    public void callHandler(String name, Object data, WVJBResponseCallback callback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", name);
            if (data != null) {
                message.put("data", JSONObject.wrap(data));
            }
            if (callback != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            Log.e(TAG, "callHandler " + name, e);
            return;
        }
        queueMessage(message);
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(new BridgeWebViewClient(client));
    }

    private void queueMessage(final JSONObject message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (startupMessages != null) {
                    startupMessages.add(message);
                } else {
                    dispatchMessage(message);
                }
            }
        });
    }

    private void dispatchMessage(JSONObject message) {
        // U+2028 and U+2029 are valid in JSON but end a line in JavaScript.
        String json = message.toString().replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        String script = "WebViewJavascriptBridge._handleMessageFromJava(" + json + ");";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, null);
        } else {
            loadUrl("javascript:" + script);
        }
    }

    /**
     * Puts the bridge script into the page that has just loaded and sends what was waiting.
     */
    private void injectBridge() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(BRIDGE_SCRIPT, null);
        } else {
            loadUrl("javascript:" + BRIDGE_SCRIPT);
        }
        List<JSONObject> waiting = startupMessages;
        startupMessages = null;
        if (waiting != null) {
            for (JSONObject message : waiting) {
                dispatchMessage(message);
            }
        }
    }

    /**
     * One message from the page, on the main thread: an answer to an earlier callHandler, or a
     * call of a registered handler.
     */
    private void handleMessageFromPage(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            Log.e(TAG, "unreadable message from the page: " + json);
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            WVJBResponseCallback callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.onResult(value(message, "responseData"));
            }
            return;
        }
        String handlerName = message.optString("handlerName", null);
        WVJBHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
        if (handler == null) {
            Log.w(TAG, "no handler for " + handlerName);
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        handler.handler(value(message, "data"), new WVJBResponseCallback() {
            @Override
            public void onResult(Object data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data == null ? JSONObject.NULL : JSONObject.wrap(data));
                } catch (JSONException e) {
                    Log.e(TAG, "answer to " + callbackId, e);
                    return;
                }
                queueMessage(response);
            }
        });
    }

    private static Object value(JSONObject message, String key) {
        Object value = message.opt(key);
        return value == JSONObject.NULL ? null : value;
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * What the page's bridge script calls; it runs on the WebView's own thread, so the message is
     * handed on to the main thread.
     */
    private class BridgeInterface {
        @JavascriptInterface
        public void notice(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessageFromPage(json);
                }
            });
        }
    }

    /**
     * Puts the bridge into each loaded page and passes every call on to the caller's client.
     */
    private class BridgeWebViewClient extends WebViewClient {
        private final WebViewClient client;

        BridgeWebViewClient(WebViewClient client) {
            this.client = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return client != null ? client.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return client != null ? client.shouldOverrideUrlLoading(view, request) : super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new page has no bridge yet: what is sent now waits for it.
            if (startupMessages == null) {
                startupMessages = new ArrayList<>();
            }
            if (client != null) {
                client.onPageStarted(view, url, favicon);
            } else {
                super.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            injectBridge();
            if (client != null) {
                client.onPageFinished(view, url);
            } else {
                super.onPageFinished(view, url);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (client != null) {
                client.onLoadResource(view, url);
            } else {
                super.onLoadResource(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (client != null) {
                client.onReceivedError(view, errorCode, description, failingUrl);
            } else {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (client != null) {
                client.onReceivedError(view, request, error);
            } else {
                super.onReceivedError(view, request, error);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (client != null) {
                client.onReceivedSslError(view, handler, error);
            } else {
                super.onReceivedSslError(view, handler, error);
            }
        }
    }
}
