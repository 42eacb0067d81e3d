// Stand-in for JsBridge's CallBackFunction (com.github.lzyzsd.jsbridge, not served by any registry):
// the way back for the answer to a call across the bridge.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {

    void onCallBack(String data);
}
