// Stands in for the JW Player SDK (not served by any registry): the advertising set-up with its ad texts.
package com.jwplayer.pub.api.configuration.ads;

public abstract class AdvertisingConfig {
    private final String adMessage;
    private final String skipMessage;
    private final String skipText;
    private final String podMessage;

    protected AdvertisingConfig(String adMessage, String skipMessage, String skipText, String podMessage) {
        this.adMessage = adMessage;
        this.skipMessage = skipMessage;
        this.skipText = skipText;
        this.podMessage = podMessage;
    }

    public String getAdMessage() {
        return adMessage;
    }

    public String getSkipMessage() {
        return skipMessage;
    }

    public String getSkipText() {
        return skipText;
    }

    public String getPodMessage() {
        return podMessage;
    }
}
