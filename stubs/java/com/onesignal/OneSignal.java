/*
 * Stand-in for the OneSignal 3.x Android SDK class com.onesignal.OneSignal (the 3.x SDK cannot join
 * this build). Only the members the app calls. Tags and the subscription setting are kept in
 * memory and nothing is sent anywhere; there is no push service, so the user id and push token stay
 * null unless a test gives them. The handlers given to init() are kept (package-visible) so that a
 * test can deliver a notification to them.
 */
package com.onesignal;

import android.app.NotificationManager;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    public interface IdsAvailableHandler {
        void idsAvailable(String userId, String registrationId);
    }

    static Context appContext;
    static OSInFocusDisplayOption inFocusDisplayOption;
    static boolean unsubscribeWhenNotificationsAreDisabled;
    static NotificationOpenedHandler notificationOpenedHandler;
    static NotificationReceivedHandler notificationReceivedHandler;
    static final JSONObject tags = new JSONObject();
    static boolean subscription = true;
    static String userId;
    static String pushToken;

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private OSInFocusDisplayOption displayOption;
        private boolean unsubscribe;
        private NotificationOpenedHandler openedHandler;
        private NotificationReceivedHandler receivedHandler;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            this.displayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            this.unsubscribe = set;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.openedHandler = handler;
            return this;
        }

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            this.receivedHandler = handler;
            return this;
        }

        public void init() {
            appContext = context.getApplicationContext();
            inFocusDisplayOption = displayOption;
            unsubscribeWhenNotificationsAreDisabled = unsubscribe;
            notificationOpenedHandler = openedHandler;
            notificationReceivedHandler = receivedHandler;
        }
    }

    /** Adds or replaces the given tags in the in-memory set. */
    public static void sendTags(JSONObject keyValues) {
        synchronized (tags) {
            Iterator<String> keys = keyValues.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    tags.put(key, keyValues.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void setSubscription(boolean enable) {
        subscription = enable;
    }

    /** Without a push service the ids never become available, so the handler is never called. */
    public static void idsAvailable(IdsAvailableHandler handler) {
    }

    public static void cancelNotification(int id) {
        if (appContext != null) {
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(id);
            }
        }
    }

    public static OSPermissionSubscriptionState getPermissionSubscriptionState() {
        boolean enabled = false;
        if (appContext != null) {
            NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            enabled = manager != null && manager.areNotificationsEnabled();
        }
        return new OSPermissionSubscriptionState(enabled, subscription, userId, pushToken);
    }
}
