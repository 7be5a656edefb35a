// Stands in for the JW Player SDK (not served by any registry): an event type names the listener interface its events go to.
package eventtypes;

import events.Listener;

public interface EventType {
    Class<? extends Listener> getListenerClass();
}
