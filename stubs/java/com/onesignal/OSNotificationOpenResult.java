/*
 * Stand-in for the OneSignal 3.x SDK class com.onesignal.OSNotificationOpenResult: what a
 * NotificationOpenedHandler is given when the user opens a notification.
 */
package com.onesignal;

public class OSNotificationOpenResult {

    public OSNotification notification;
}
