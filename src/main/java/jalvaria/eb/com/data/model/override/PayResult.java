package jalvaria.eb.com.data.model.override;

import java.util.Map;

/**
 * The result of an Alipay payment: the map that PayTask.payV2 returns, read into its three
 * entries. resultStatus "9000" means paid; result is the signed answer and memo a text about it.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map or a missing entry leaves that value null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
