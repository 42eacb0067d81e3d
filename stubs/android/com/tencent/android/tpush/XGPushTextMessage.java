// Stand-in for Tencent's XG push SDK (com.tencent.android.tpush, not served by any registry): a
// pass-through message, given to XGPushBaseReceiver.
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private final String title;
    private final String content;
    private final String customContent;

    public XGPushTextMessage(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    /**
     * The message's custom key-values as JSON text; may be null.
     */
    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushTextMessage [title=" + title + ", content=" + content + ", customContent=" + customContent + "]";
    }
}
