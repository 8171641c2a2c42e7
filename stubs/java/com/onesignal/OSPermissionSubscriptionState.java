/*
 * Stand-in for the OneSignal 3.x SDK class com.onesignal.OSPermissionSubscriptionState: a snapshot
 * of the notification permission and of the subscription. There is no push service here, so the
 * user id and push token are always null and the device is never subscribed.
 */
package com.onesignal;

public class OSPermissionSubscriptionState {

    private final OSPermissionState permissionStatus;
    private final OSSubscriptionState subscriptionStatus;

    OSPermissionSubscriptionState(boolean notificationsEnabled, boolean userSubscriptionSetting) {
        permissionStatus = new OSPermissionState(notificationsEnabled);
        subscriptionStatus = new OSSubscriptionState(userSubscriptionSetting);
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

        OSSubscriptionState(boolean userSubscriptionSetting) {
            this.userSubscriptionSetting = userSubscriptionSetting;
        }

        /** Subscribed needs the user's setting, a user id and a push token; the last two never exist here. */
        public boolean getSubscribed() {
            return userSubscriptionSetting && getUserId() != null && getPushToken() != null;
        }

        public boolean getUserSubscriptionSetting() {
            return userSubscriptionSetting;
        }

        public String getUserId() {
            return null;
        }

        public String getPushToken() {
            return null;
        }
    }
}
