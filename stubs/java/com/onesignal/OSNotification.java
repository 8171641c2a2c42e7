/*
 * Stand-in for the OneSignal 3.x SDK class com.onesignal.OSNotification: the fields the app reads
 * from a received notification.
 */
package com.onesignal;

public class OSNotification {

    public OSNotificationPayload payload;

    public boolean isAppInFocus;

    public int androidNotificationId;
}
