// Stand-in for Tencent's XG push SDK (com.tencent.android.tpush, not served by any registry): a
// notification the user tapped (action 0) or cleared (action 2).
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final long msgId;
    private final long actionType;
    private final String customContent;

    public XGPushClickedResult(long msgId, long actionType, String customContent) {
        this.msgId = msgId;
        this.actionType = actionType;
        this.customContent = customContent;
    }

    public long getMsgId() {
        return msgId;
    }

    public long getActionType() {
        return actionType;
    }

    /**
     * The notification's custom key-values as JSON text; may be null.
     */
    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushClickedResult [msgId=" + msgId + ", actionType=" + actionType + ", customContent=" + customContent + "]";
    }
}
