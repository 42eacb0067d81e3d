// Stand-in for JsBridge's BridgeHandler (com.github.lzyzsd.jsbridge, not served by any registry): the
// Java side of a named call from the page's JavaScript.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    /**
     * data is what the page sent; function carries the answer back to the page's callback.
     */
    void handler(String data, CallBackFunction function);
}
