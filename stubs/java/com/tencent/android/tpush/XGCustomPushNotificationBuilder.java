// Stand-in for the Tencent XG push SDK (not served by any registry): holds the notification icons.
package com.tencent.android.tpush;

public class XGCustomPushNotificationBuilder {

    private int smallIcon;
    private int largeIcon;

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setNotificationLargeIcon(int largeIcon) {
        this.largeIcon = largeIcon;
    }
}
