// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, not served by any registry). There is no
// Alipay app or payment service here, so no payment is ever made: every order comes back unpaid, with
// the result status Alipay gives when the user leaves the payment ("6001", cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String RESULT_STATUS_CANCELLED = "6001";

    /**
     * activity is where the real SDK would show its payment screen; nothing is shown here.
     */
    public PayTask(Activity activity) {
    }

    /**
     * Pays the order described by orderInfo; here nothing is paid. Returns the result as Alipay
     * does: resultStatus, result (the signed answer, empty as nothing was paid) and memo.
     * Called off the main thread, like the real one.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_STATUS_CANCELLED);
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
