// Stands in for the JW Player SDK (not served by any registry): an event type of the event model.
package eventtypes;

import events.Listener;
import listeners.MetaListener;
import listeners.MetadataCueParsedListener;

public enum MetadataEventType implements EventType {
    META(MetaListener.class),
    METADATA_CUE_PARSED(MetadataCueParsedListener.class);

    private final Class<? extends Listener> listenerClass;

    MetadataEventType(Class<? extends Listener> listenerClass) {
        this.listenerClass = listenerClass;
    }

    @Override
    public Class<? extends Listener> getListenerClass() {
        return listenerClass;
    }
}
