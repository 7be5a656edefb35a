// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package events;

import ads.AdClient;

public class AdBreakStartEvent extends PlayerEvent {
    private final AdClient adClient;

    public AdBreakStartEvent(AdClient adClient) {
        this.adClient = adClient;
    }

    public AdClient getAdClient() {
        return adClient;
    }
}
