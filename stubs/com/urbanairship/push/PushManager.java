// Stand-in for Urban Airship's Android SDK (urbanairship-core), which no registry here serves.
// Plain: the settings stay on this device; no push is registered or received.
package com.urbanairship.push;

/** Push settings: whether user notifications are on, and who hears about notifications. */
public class PushManager {
    private boolean userNotificationsEnabled;
    private NotificationListener notificationListener;

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public void setNotificationListener(NotificationListener listener) {
        notificationListener = listener;
    }
}
