// Stands in for the JW Player SDK (not served by any registry): a listener of the event model.
package listeners;

import events.VolumeChangeEvent;
import events.Listener;

public interface VolumeListener extends Listener {
    void onVolume(VolumeChangeEvent event);
}
