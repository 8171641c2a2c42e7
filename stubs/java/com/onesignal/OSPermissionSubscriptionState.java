/*
 * Stand-in for the OneSignal 3.x SDK class com.onesignal.OSPermissionSubscriptionState: a snapshot
 * of the notification permission and of the subscription, with the user id and push token the
 * OneSignal stand-in holds (null without a push service).
 */
package com.onesignal;

public class OSPermissionSubscriptionState {

    private final OSPermissionState permissionStatus;
    private final OSSubscriptionState subscriptionStatus;

    OSPermissionSubscriptionState(boolean notificationsEnabled, boolean userSubscriptionSetting, String userId, String pushToken) {
        permissionStatus = new OSPermissionState(notificationsEnabled);
        subscriptionStatus = new OSSubscriptionState(userSubscriptionSetting, userId, pushToken);
    }

    public OSPermissionState getPermissionStatus() {
        return permissionStatus;
    }

    public OSSubscriptionState getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public static class OSPermissionState {
        private final boolean enabled;

        OSPermissionState(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    public static class OSSubscriptionState {
        private final boolean userSubscriptionSetting;
        private final String userId, pushToken;

        OSSubscriptionState(boolean userSubscriptionSetting, String userId, String pushToken) {
            this.userSubscriptionSetting = userSubscriptionSetting;
            this.userId = userId;
            this.pushToken = pushToken;
        }

        /** Subscribed needs the user's setting, a user id and a push token. */
        public boolean getSubscribed() {
            return userSubscriptionSetting && getUserId() != null && getPushToken() != null;
        }

        public boolean getUserSubscriptionSetting() {
            return userSubscriptionSetting;
        }

        public String getUserId() {
            return userId;
        }

        public String getPushToken() {
            return pushToken;
        }
    }
}
