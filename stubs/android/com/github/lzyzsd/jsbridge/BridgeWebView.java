// Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge, not served by any registry): a
// WebView that lets the page's JavaScript and the app call each other's named handlers. Once a page
// has loaded it is given window.WebViewJavascriptBridge (registerHandler, callHandler, init) and a
// "WebViewJavascriptBridgeReady" event. Messages are JSON: {handlerName, data, callbackId} for a call
// and {responseId, responseData} for its answer; the page sends them through a @JavascriptInterface
// object, the app through evaluateJavascript. Calls the app makes before the page is ready wait.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";
    private static final String JS_INTERFACE_NAME = "AndroidJsBridge";
    /**
     * The page side of the bridge, run in each page once it has loaded.
     */
    private static final String BRIDGE_JS = "(function() {"
            + "if (window.WebViewJavascriptBridge) { return; }"
            + "var handlers = {}; var callbacks = {}; var nextId = 1; var defaultHandler = null;"
            + "function send(message) { window." + JS_INTERFACE_NAME + ".send(JSON.stringify(message)); }"
            + "function asText(data) { return (data === undefined || data === null) ? ''"
            + " : (typeof data === 'string' ? data : JSON.stringify(data)); }"
            + "window.WebViewJavascriptBridge = {"
            + " init: function(handler) { defaultHandler = handler; },"
            + " registerHandler: function(name, handler) { handlers[name] = handler; },"
            + " callHandler: function(name, data, callback) {"
            + "  var message = { handlerName: name, data: asText(data) };"
            + "  if (callback) { var id = 'js_cb_' + (nextId++); callbacks[id] = callback; message.callbackId = id; }"
            + "  send(message); },"
            + " _handleMessageFromNative: function(json) {"
            + "  var message = JSON.parse(json);"
            + "  if (message.responseId) { var callback = callbacks[message.responseId];"
            + "   delete callbacks[message.responseId]; if (callback) { callback(message.responseData); } return; }"
            + "  var respond = function(data) { if (message.callbackId) {"
            + "   send({ responseId: message.callbackId, responseData: asText(data) }); } };"
            + "  var handler = handlers[message.handlerName] || defaultHandler;"
            + "  if (handler) { handler(message.data, respond); } }"
            + "};"
            + "var event = document.createEvent('Events'); event.initEvent('WebViewJavascriptBridgeReady');"
            + "event.bridge = window.WebViewJavascriptBridge; document.dispatchEvent(event);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final List<String> startupMessages = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler;
    private boolean bridgeReady;
    private long nextCallbackId = 1;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JsMessenger(), JS_INTERFACE_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                bridgeReady = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                evaluateJavascript(BRIDGE_JS, null);
                bridgeReady = true;
                for (String message : startupMessages) {
                    dispatchToPage(message);
                }
                startupMessages.clear();
            }
        });
    }

    /**
     * The handler for page calls whose name no registered handler has.
     */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /**
     * Lets the page call handler by name (WebViewJavascriptBridge.callHandler(name, data, callback)).
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /**
     * Calls the page's handler registered under handlerName with data; its answer goes to callBack
     * (which may be null when no answer is wanted).
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data == null ? "" : data);
            if (callBack != null) {
                String callbackId = "java_cb_" + (nextCallbackId++);
                callbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        sendToPage(message.toString());
    }

    private void sendToPage(String json) {
        if (bridgeReady) {
            dispatchToPage(json);
        } else {
            startupMessages.add(json);
        }
    }

    private void dispatchToPage(String json) {
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative(" + JSONObject.quote(json) + ");", null);
    }

    /**
     * A message from the page, on the main thread: the answer to an app call, or a call to one of
     * the app's handlers.
     */
    private void handleMessageFromPage(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            Log.e(TAG, "bad message from the page: " + json, e);
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            CallBackFunction callBack = callbacks.remove(responseId);
            if (callBack != null) {
                callBack.onCallBack(message.optString("responseData", ""));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        CallBackFunction respond = new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data == null ? "" : data);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                sendToPage(response.toString());
            }
        };
        BridgeHandler handler = handlers.get(message.optString("handlerName", ""));
        if (handler == null) {
            handler = defaultHandler;
        }
        if (handler != null) {
            handler.handler(message.optString("data", ""), respond);
        }
    }

    /**
     * The object the page's script talks to; its calls arrive on the WebView's own thread and are
     * handed to the main thread.
     */
    private class JsMessenger {

        @JavascriptInterface
        public void send(final String json) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handleMessageFromPage(json);
                }
            });
        }
    }
}
