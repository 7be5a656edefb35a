// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.MetadataCueParsedEvent;
import events.Listener;

public interface MetadataCueParsedListener extends Listener {
    void onMetadataCueParsed(MetadataCueParsedEvent event);
}
