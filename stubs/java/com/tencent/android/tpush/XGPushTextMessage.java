// Stand-in for the Tencent XG push SDK (not served by any registry): a pass-through text message.
package com.tencent.android.tpush;

public class XGPushTextMessage {

    private final String customContent;

    public XGPushTextMessage(String customContent) {
        this.customContent = customContent;
    }

    /** The custom key-value JSON sent with the message, or null. */
    public String getCustomContent() {
        return customContent;
    }
}
