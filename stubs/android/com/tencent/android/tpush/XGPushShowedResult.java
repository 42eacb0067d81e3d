// Stand-in for Tencent's XG push SDK (com.tencent.android.tpush, not served by any registry): a
// notification that was shown, given to XGPushBaseReceiver.
package com.tencent.android.tpush;

public class XGPushShowedResult {

    private final long msgId;
    private final String title;
    private final String content;
    private final int notificationActionType;
    private final String activity;
    private final String customContent;

    public XGPushShowedResult(long msgId, String title, String content, int notificationActionType,
                              String activity, String customContent) {
        this.msgId = msgId;
        this.title = title;
        this.content = content;
        this.notificationActionType = notificationActionType;
        this.activity = activity;
        this.customContent = customContent;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getNotificationActionType() {
        return notificationActionType;
    }

    /**
     * The activity the notification opens.
     */
    public String getActivity() {
        return activity;
    }

    /**
     * The notification's custom key-values as JSON text; may be null.
     */
    public String getCustomContent() {
        return customContent;
    }

    @Override
    public String toString() {
        return "XGPushShowedResult [msgId=" + msgId + ", title=" + title + ", content=" + content
                + ", customContent=" + customContent + "]";
    }
}
