// Stand-in for Tencent's XG push SDK (com.tencent.android.tpush, not served by any registry): the
// outcome of a push registration.
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    /**
     * Registered; data is the device token.
     */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
