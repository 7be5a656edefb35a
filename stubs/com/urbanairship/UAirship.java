// Stand-in for Urban Airship's Android SDK (urbanairship-core), which no registry here serves.
// Plain: take-off keeps the options on this device and registers nothing with Airship's servers.
package com.urbanairship;

import android.app.Application;

import com.urbanairship.channel.AirshipChannel;
import com.urbanairship.push.PushManager;

/** The SDK instance: its push manager and its channel. */
public class UAirship {
    private static UAirship sharedAirship;

    private final PushManager pushManager = new PushManager();
    private final AirshipChannel channel = new AirshipChannel();

    private UAirship() {
    }

    /** Called once the SDK is ready. */
    public interface OnReadyCallback {
        void onAirshipReady(UAirship airship);
    }

    /** Sets up the SDK with the options and hands it to the callback when it is ready. */
    public static void takeOff(Application application, AirshipConfigOptions options, OnReadyCallback readyCallback) {
        sharedAirship = new UAirship();
        if (readyCallback != null) {
            readyCallback.onAirshipReady(sharedAirship);
        }
    }

    /** The instance set up by takeOff. */
    public static UAirship shared() {
        if (sharedAirship == null) {
            throw new IllegalStateException("Take off must be called before shared()");
        }
        return sharedAirship;
    }

    public PushManager getPushManager() {
        return pushManager;
    }

    public AirshipChannel getChannel() {
        return channel;
    }
}
