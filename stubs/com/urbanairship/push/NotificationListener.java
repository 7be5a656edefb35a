// Stand-in for Urban Airship's Android SDK (urbanairship-core), which no registry here serves.
package com.urbanairship.push;

/** Hears about notifications being posted, dismissed and opened, and about their buttons. */
public interface NotificationListener {
    void onNotificationPosted(NotificationInfo notificationInfo);

    void onNotificationDismissed(NotificationInfo notificationInfo);

    /** True when the app has handled the opening itself. */
    boolean onNotificationOpened(NotificationInfo notificationInfo);

    /** True when the app has handled the button itself. */
    boolean onNotificationForegroundAction(NotificationInfo notificationInfo, NotificationActionButtonInfo actionButtonInfo);

    void onNotificationBackgroundAction(NotificationInfo notificationInfo, NotificationActionButtonInfo actionButtonInfo);
}
