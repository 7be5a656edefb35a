// Stands in for the JW Player SDK (not served by any registry): an advertising set-up from a VMAP schedule.
package com.jwplayer.pub.api.configuration.ads;

public class VmapAdvertisingConfig extends AdvertisingConfig {
    public VmapAdvertisingConfig(String adMessage, String skipMessage, String skipText, String podMessage) {
        super(adMessage, skipMessage, skipText, podMessage);
    }
}
