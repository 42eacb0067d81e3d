// Stand-in for Tencent's XG push SDK (com.tencent.android.tpush, not served by any registry): the
// device's push token. There is no push service here, so no device ever gets a token.
package com.tencent.android.tpush;

import android.content.Context;

public final class XGPushConfig {

    private XGPushConfig() {
    }

    /**
     * The device's push token; empty, as no registration ever succeeds here.
     */
    public static String getToken(Context context) {
        return "";
    }
}
