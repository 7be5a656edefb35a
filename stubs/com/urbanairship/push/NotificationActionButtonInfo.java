// Stand-in for Urban Airship's Android SDK (urbanairship-core), which no registry here serves.
package com.urbanairship.push;

/** A button of a notification that was tapped. */
public class NotificationActionButtonInfo {
}
