// Stands in for the JW Player SDK (not served by any registry): an event of the event model.
package events;

import ads.AdClient;

public class AdBreakEndEvent extends PlayerEvent {
    private final AdClient client;

    public AdBreakEndEvent() {
        this(null);
    }

    public AdBreakEndEvent(AdClient client) {
        this.client = client;
    }

    public AdClient getClient() {
        return client;
    }
}
